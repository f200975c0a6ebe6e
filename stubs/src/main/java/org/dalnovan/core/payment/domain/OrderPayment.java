// Stand-in for the framework's class of the same name: a payment of an order.
package org.dalnovan.core.payment.domain;

import java.io.Serializable;
import java.util.List;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;

public interface OrderPayment extends Serializable {

    Long getId();

    Money getAmount();

    void setAmount(Money amount);

    void setPaymentGatewayType(PaymentGatewayType gatewayType);

    PaymentType getType();

    void setType(PaymentType type);

    void setReferenceNumber(String referenceNumber);

    /**
     * Adds the transaction to this payment's transactions.
     */
    void addTransaction(PaymentTransaction transaction);

    /**
     * False once the payment is deleted (archived).
     */
    boolean isActive();

    List<PaymentTransaction> getTransactions();

    PaymentGatewayType getGatewayType();
}
