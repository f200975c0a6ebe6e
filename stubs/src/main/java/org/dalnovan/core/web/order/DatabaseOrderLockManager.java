// Stand-in for the framework's class of the same name: an order lock held in the database, in its own transaction.
package org.dalnovan.core.web.order;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderLock;
import org.dalnovan.core.order.service.OrderLockManager;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

public class DatabaseOrderLockManager implements OrderLockManager {

    @PersistenceContext
    protected EntityManager em;

    @Autowired
    protected PlatformTransactionManager transactionManager;

    @Override
    public Object acquireLock(final Order order) {
        final Boolean acquired = newTransaction().execute(status -> {
            if (em.find(OrderLock.class, order.getId()) == null) {
                em.persist(new OrderLock(order.getId(), true));
                em.flush();
                return true;
            }
            return setLocked(order.getId(), true) == 1;
        });
        return Boolean.TRUE.equals(acquired) ? order.getId() : null;
    }

    @Override
    public void releaseLock(final Object lockObject) {
        newTransaction().execute(status -> setLocked((Long) lockObject, false));
    }

    protected int setLocked(final Long orderId, final boolean locked) {
        return em.createQuery("update OrderLock l set l.locked = :locked where l.orderId = :orderId and l.locked = :held")
                .setParameter("locked", locked).setParameter("orderId", orderId).setParameter("held", !locked).executeUpdate();
    }

    protected TransactionTemplate newTransaction() {
        final TransactionTemplate template = new TransactionTemplate(transactionManager);
        template.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        return template;
    }
}
