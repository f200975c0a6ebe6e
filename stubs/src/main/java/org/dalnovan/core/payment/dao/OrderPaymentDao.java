// Stand-in for the framework's class of the same name: reads and writes order payments, their transactions and confirmations.
package org.dalnovan.core.payment.dao;

import java.math.BigDecimal;
import java.util.List;

import org.dalnovan.common.vendor.service.exception.PaymentException;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.PaymentTransaction;
import org.dalnovan.core.payment.domain.PaymentTransactionConfirm;

public interface OrderPaymentDao {

    OrderPayment save(OrderPayment payment);

    PaymentTransaction save(PaymentTransaction transaction);

    PaymentTransactionConfirm save(PaymentTransactionConfirm transactionConfirm);

    OrderPayment readPaymentById(Long paymentId);

    /**
     * The order's active payments.
     */
    List<OrderPayment> readPaymentsForOrder(Order order);

    OrderPayment create();

    /**
     * Archives the payment: it stays stored but is no longer active.
     */
    void delete(OrderPayment payment);

    PaymentTransaction createTransaction();

    PaymentTransaction readTransactionById(Long transactionId);

    /**
     * The sum of the order's active payments, or null when it has none.
     */
    BigDecimal getOrderPaymentTotal(Order order);

    /**
     * The payment with the reference number, or null.
     */
    OrderPayment findOrderPaymentByReferenceNumber(String referenceNumber) throws PaymentException;

    PaymentTransactionConfirm createTransactionConfirm();
}
