package org.dalnovan.core.payment.domain;

import io.lanrara.common.jpa.domain.template.AuditCreated;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.io.Serializable;
import java.util.Map;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentTransactionType;
import org.dalnovan.profile.core.domain.AdditionalFields;

/**
 * A single movement of money against an order payment, such as an authorization, a capture, a
 * refund or an unconfirmed placeholder. It carries creation auditing, soft deletion and free-form
 * additional fields.
 */
public interface PaymentTransaction extends Serializable, AuditCreated, SoftDelete, AdditionalFields {

    /**
     * Get the unique internal id of the payment transaction.
     *
     * @return the PK field for the PaymentTransaction instance
     */
    Long getId();

    /**
     * Set the unique internal id of the payment transaction.
     *
     * @param id the unique id for the payment transaction
     */
    void setId(Long id);

    /**
     * The orderPayment associated with this payment transaction.
     *
     * @return
     */
    OrderPayment getOrderPayment();

    /**
     * @param orderPayment
     * @see {@link #getOrderPayment()}
     */
    void setOrderPayment(OrderPayment orderPayment);

    /**
     * This field may or may not be populated depending on the use case for the payment transaction. As an example,
     * updating the amount remaining would include a null parent transaction, storing the previous transaction (or transaction
     * that was updated/etc) might make more sense with regard to voids (etc).
     *
     * @return
     */
    PaymentTransaction getParentTransaction();

    /**
     * @param transaction
     * @see {@link #getParentTransaction()}
     */
    void setParentTransaction(PaymentTransaction transaction);

    /**
     * For additional information on transaction type references to pre-instantiated instances,
     * @see {@link PaymentTransactionType}
     *
     * @return
     */
    PaymentTransactionType getType();

    /**
     * @param type
     * @see {@link #getType()}
     */
    void setType(PaymentTransactionType type);

    /**
     * The amount of the transaction.
     *
     * @return
     */
    Money getAmount();

    /**
     * @param amount
     * @see {@link #getAmount()}
     */
    void setAmount(Money amount);

    /**
     * The customer IP address for the transaction.
     *
     * @return
     */
    String getCustomerIpAddress();

    /**
     * @param ipAddress
     * @see {@link #getCustomerIpAddress()}
     */
    void setCustomerIpAddress(String ipAddress);

    /**
     * The raw transaction response from the PaymentGatewayService. This can be populated upon validation of the
     * payment, or a record of an update from the gateway etc.
     *
     * @return
     */
    String getRawResponse();

    /**
     * @param rawResponse
     * @see {@link #getRawResponse()}
     */
    void setRawResponse(String rawResponse);

    /**
     * This is a boxed Boolean, so it can be null as well as true or false. An unconfirmed
     * transaction built by OrderPaymentService is marked true even though the gateway has not
     * confirmed it yet.
     */
    Boolean getSuccess();

    void setSuccess(Boolean success);

    /**
     * These are string key/value pairs kept alongside the typed fields, for gateway data that has
     * no dedicated column.
     */
    Map<String, String> getAdditionalFields();

    void setAdditionalFields(Map<String, String> additionalFields);
}
