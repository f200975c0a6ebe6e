// Stand-in for the framework's class of the same name: the DAO bean blOrderPaymentDao, over JPA.
package org.dalnovan.core.payment.dao;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.OrderPaymentImpl;
import org.dalnovan.core.payment.domain.PaymentTransaction;
import org.dalnovan.core.payment.domain.PaymentTransactionConfirm;
import org.dalnovan.core.payment.domain.PaymentTransactionConfirmImpl;
import org.dalnovan.core.payment.domain.PaymentTransactionImpl;
import org.springframework.stereotype.Repository;

@Repository("blOrderPaymentDao")
public class OrderPaymentDaoImpl implements OrderPaymentDao {

    private static final String ACTIVE = " and (p.archived is null or p.archived = false)";

    @PersistenceContext
    protected EntityManager em;

    @Override
    public OrderPayment save(final OrderPayment payment) {
        return em.merge(payment);
    }

    @Override
    public PaymentTransaction save(final PaymentTransaction transaction) {
        return em.merge(transaction);
    }

    @Override
    public PaymentTransactionConfirm save(final PaymentTransactionConfirm transactionConfirm) {
        return em.merge(transactionConfirm);
    }

    @Override
    public OrderPayment readPaymentById(final Long paymentId) {
        return em.find(OrderPaymentImpl.class, paymentId);
    }

    @Override
    public List<OrderPayment> readPaymentsForOrder(final Order order) {
        return em.createQuery("select p from OrderPaymentImpl p where p.order.id = :orderId" + ACTIVE + " order by p.id", OrderPayment.class)
                .setParameter("orderId", order.getId()).getResultList();
    }

    @Override
    public OrderPayment create() {
        return new OrderPaymentImpl();
    }

    @Override
    public void delete(final OrderPayment payment) {
        final OrderPaymentImpl stored = (OrderPaymentImpl) em.merge(payment);
        stored.setArchived(true);
    }

    @Override
    public PaymentTransaction createTransaction() {
        return new PaymentTransactionImpl();
    }

    @Override
    public PaymentTransaction readTransactionById(final Long transactionId) {
        return em.find(PaymentTransactionImpl.class, transactionId);
    }

    @Override
    public BigDecimal getOrderPaymentTotal(final Order order) {
        return em.createQuery("select sum(p.amount) from OrderPaymentImpl p where p.order.id = :orderId" + ACTIVE, BigDecimal.class)
                .setParameter("orderId", order.getId()).getSingleResult();
    }

    @Override
    public OrderPayment findOrderPaymentByReferenceNumber(final String referenceNumber) {
        return em.createQuery("select p from OrderPaymentImpl p where p.referenceNumber = :referenceNumber order by p.id", OrderPayment.class)
                .setParameter("referenceNumber", referenceNumber).setMaxResults(1).getResultList().stream().findFirst().orElse(null);
    }

    @Override
    public PaymentTransactionConfirm createTransactionConfirm() {
        return new PaymentTransactionConfirmImpl();
    }
}
