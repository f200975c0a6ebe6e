/*
 * Wraps the order payment DAO to create, read, save and delete order payments, their transactions
 * and transaction confirmations. It adds two pieces of logic of its own: building a payment with
 * one UNCONFIRMED transaction, and splitting a refund amount across an order's payment types.
 * Writes run under the named transaction manager, while reads and factory methods carry no
 * transaction annotation here.
 */
package org.dalnovan.core.payment.service;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentTransactionType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.vendor.service.exception.PaymentException;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.dto.RefundPaymentDTO;
import org.dalnovan.core.order.service.dto.RefundPaymentItemDTO;
import org.dalnovan.core.payment.dao.OrderPaymentDao;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.PaymentTransaction;
import org.dalnovan.core.payment.domain.PaymentTransactionConfirm;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blOrderPaymentService")
public class OrderPaymentServiceImpl implements OrderPaymentService {

    /**
     * Injected by bean name; every method here delegates persistence and lookups to it.
     */
    @Resource(name = "blOrderPaymentDao")
    protected OrderPaymentDao orderPaymentDao;

    /**
     * Each save and delete runs in a transaction on this named manager, so a runtime failure
     * inside the DAO rolls the write back.
     */
    @Transactional("rcmTransactionManager")
    @Override
    public OrderPayment save(OrderPayment payment) {
        return orderPaymentDao.save(payment);
    }

    @Transactional("rcmTransactionManager")
    @Override
    public PaymentTransaction save(PaymentTransaction transaction) {
        return orderPaymentDao.save(transaction);
    }

    @Transactional("rcmTransactionManager")
    @Override
    public PaymentTransactionConfirm save(PaymentTransactionConfirm transactionConfirm) {
        return orderPaymentDao.save(transactionConfirm);
    }

    @Override
    public OrderPayment readPaymentById(Long paymentId) {
        return orderPaymentDao.readPaymentById(paymentId);
    }

    @Override
    public List<OrderPayment> readPaymentsForOrder(Order order) {
        return orderPaymentDao.readPaymentsForOrder(order);
    }

    @Override
    public OrderPayment create() {
        return orderPaymentDao.create();
    }

    @Transactional("rcmTransactionManager")
    @Override
    public void delete(OrderPayment payment) {
        orderPaymentDao.delete(payment);
    }

    @Override
    public PaymentTransaction createTransaction() {
        PaymentTransaction transaction = orderPaymentDao.createTransaction();
        // Stamps the creation time from the local clock as soon as the transaction is built.
        transaction.setCreatedAt(LocalDateTime.now());
        return transaction;
    }

    @Override
    public PaymentTransaction readTransactionById(Long transactionId) {
        return orderPaymentDao.readTransactionById(transactionId);
    }

    @Override
    public OrderPayment createUnconfirmedOrderPayment(PaymentType paymentType, PaymentGatewayType paymentGatewayType, Money amount, String referenceNumber) {
        // This method calls save on neither the payment nor its transaction.
        OrderPayment orderPayment = create();
        orderPayment.setAmount(amount);
        orderPayment.setPaymentGatewayType(paymentGatewayType);
        orderPayment.setType(paymentType);
        orderPayment.setReferenceNumber(referenceNumber);

        PaymentTransaction transaction = createTransaction();
        transaction.setAmount(amount);
        // The reference number is also recorded as the transaction's raw response.
        transaction.setRawResponse(referenceNumber);
        transaction.setSuccess(true);
        transaction.setType(PaymentTransactionType.UNCONFIRMED);
        // Both sides of the link are set, so the payment's transaction list and the transaction's
        // back-reference agree.
        transaction.setOrderPayment(orderPayment);
        orderPayment.addTransaction(transaction);

        return orderPayment;
    }

    @Override
    public Money getOrderPaymentTotal(Order cart) {
        BigDecimal total = orderPaymentDao.getOrderPaymentTotal(cart);
        // A null sum from the DAO becomes Money.ZERO, so callers never receive null.
        return total == null ? Money.ZERO : new Money(total);
    }


    @Override
    public RefundPaymentDTO getRefundablePayments(Order order, Money refundAmount) throws PricingException {

        // Fails fast when the order has no payments, or when a checkout order's remaining payment
        // total is below the refund; other order types skip this balance check and rely on the
        // per-type sums below.
        if (CollectionUtils.isEmpty(order.getPayments()) ||
                (order instanceof CheckoutOrder && ((CheckoutOrder) order).getRemainPaymentTotal().lessThan(refundAmount))) {
            System.out.println("[OrderPaymentService] getPaymentTotal : "
                    + (order instanceof CheckoutOrder ? ((CheckoutOrder) order).getRemainPaymentTotal() : null));
            System.out.println("[OrderPaymentService] refundAmount : " + refundAmount);
            throw new PricingException("주문의 잔액이 환불금보다 적습니다");
        }

        RefundPaymentDTO dto = new RefundPaymentDTO();
        dto.withTotal(refundAmount);

        // Refundable sums keyed by payment type; several payments of one type merge into a single
        // entry.
        Map<PaymentType, Money> remainAmounts = new HashMap<>();

        for (OrderPayment payment : order.getPayments()) {
            // 삭제된 결재 및 0원 이하의 결재는 환불 에서 제외
            if (!payment.isActive() ||
                    payment.getAmount().lessThanOrEqual(Money.ZERO))
                continue;

            // Adds any earlier total for this type, so two payments of one type for 3000 and 2000
            // give an entry of 5000.
            Money remain = payment.getAmount();

            if (remainAmounts.containsKey(payment.getType())) {
                remain = remain.add(remainAmounts.get(payment.getType()));
            }

            remainAmounts.put(payment.getType(), remain);
        }

        // Refunds are allocated by payment type in reverse natural order
        List<PaymentType> paymentTypes = new ArrayList<>(remainAmounts.keySet());
        paymentTypes.sort(Comparator.reverseOrder());

        for (PaymentType paymentType : paymentTypes) {
            Money remain = remainAmounts.get(paymentType);

            // One item is added for each type visited, before its amount is set, so the items
            // appear in allocation order.
            RefundPaymentItemDTO itemDTO = new RefundPaymentItemDTO().withName(paymentType.getTranslatedType())
                    .withPaymentType(paymentType);

            dto.addRefundPaymentItem(itemDTO);

            // Greedy allocation: a type that covers the rest takes all of it and ends the loop,
            // otherwise it gives its whole sum and the rest carries on. For a refund of 10000 with
            // B 8000 sorted before A 3000, this yields B 8000 and then A 2000. A refund of zero
            // yields one item of zero.
            if (remain.greaterThanOrEqual(refundAmount)) {
                itemDTO.withAmount(refundAmount);
                refundAmount = Money.ZERO;
                break;
            } else {
                itemDTO.withAmount(remain);
                refundAmount = refundAmount.subtract(remain);
            }
        }

        // Anything left means the summed active payments could not cover the refund, even when the
        // checkout balance check above passed.
        if (refundAmount.greaterThan(Money.ZERO)) {
            throw new PricingException("환불 가능한 주문의 잔액이 환불금보다 적습니다");
        } else {
            return dto;
        }
    }


    @Override
    public OrderPayment findOrderPaymentByReferenceNumber(String referenceNumber) throws PaymentException {
        return orderPaymentDao.findOrderPaymentByReferenceNumber(referenceNumber);
    }


    @Override
    public PaymentTransactionConfirm createTransactionConfirm() {
        return orderPaymentDao.createTransactionConfirm();
    }
}
