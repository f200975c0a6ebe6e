package org.dalnovan.core.payment.service;

import java.util.List;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.vendor.service.exception.PaymentException;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.dto.RefundPaymentDTO;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.PaymentTransaction;
import org.dalnovan.core.payment.domain.PaymentTransactionConfirm;
import org.dalnovan.core.pricing.service.exception.PricingException;

/**
 * Persists and reads order payments, their transactions and transaction confirmations, and works
 * out payment totals and refund splits for an order.
 */
public interface OrderPaymentService {

    /**
     * Saves the given orderPayment.
     *
     * @param payment - Payment to save
     */
    OrderPayment save(OrderPayment payment);

    /**
     * Saves the given paymentTransaction.
     *
     * @param transaction - Transaction to save
     */
    PaymentTransaction save(PaymentTransaction transaction);


    /**
     * Saves a transaction confirmation in the same way as the other save overloads.
     */
    PaymentTransactionConfirm save(PaymentTransactionConfirm transactionConfirm);

    /**
     * Returns the orderPayment that is associated with the identifier provided.
     */
    OrderPayment readPaymentById(Long paymentId);

    /**
     * Returns the payments stored for the given order.
     */
    List<OrderPayment> readPaymentsForOrder(Order order);


    /**
     * Creates the orderPayment.
     *
     * @return new orderPayment
     */
    OrderPayment create();

    /**
     * Delete the orderPayment.
     *
     * @param payment - The payment to delete
     */
    void delete(OrderPayment payment);

    /**
     * Creates the paymentTransaction.
     *
     * @return new paymentTransaction
     */
    PaymentTransaction createTransaction();

    /**
     * Returns the paymentTransaction that is associated with the identifier provided.
     */
    PaymentTransaction readTransactionById(Long transactionId);

    /**
     * Returns an OrderPayment with an UNCONFIRMED transaction. This is meant for implementation with REDIRECT
     * or OFFLINE payment gateways after the RPC with those gateways has succeeded.
     *
     * @param paymentType
     * @param paymentGatewayType
     * @param amount
     * @param referenceNumber
     * @return
     */
    OrderPayment createUnconfirmedOrderPayment(PaymentType paymentType, PaymentGatewayType paymentGatewayType,
                                               Money amount, String referenceNumber);

    /**
     * Returns the total amount for all payments associated with + included in the given order.
     *
     * @param cart
     * @return
     */
    Money getOrderPaymentTotal(Order cart);


    /**
     * 총건 주문 환불 가능 금액 계산
     *
     * @param order
     * @param refundAmount
     * @return
     */
    RefundPaymentDTO getRefundablePayments(Order order, Money refundAmount) throws PricingException;


    /**
     * Looks up an order payment by its reference number, such as the one passed to
     * createUnconfirmedOrderPayment. It is declared to throw PaymentException, so callers must
     * handle that.
     */
    OrderPayment findOrderPaymentByReferenceNumber(String referenceNumber) throws PaymentException;


    /**
     * Creates the paymentTransactionConfirm.
     *
     * @return new paymentTransactionConfirm
     */
    PaymentTransactionConfirm createTransactionConfirm();
}
