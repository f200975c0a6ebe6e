// Stand-in for the framework's class of the same name: the fulfillment group service bean blFulfillmentGroupService,
// over JPA.
package org.dalnovan.core.order.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blFulfillmentGroupService")
public class FulfillmentGroupServiceImpl implements FulfillmentGroupService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    public List<FulfillmentGroupItem> getFulfillmentGroupItemsForOrderItem(final Order order, final OrderItem orderItem) {
        return em.createQuery("select fgi from FulfillmentGroupItemImpl fgi where fgi.orderItem.id = :orderItemId"
                + " and fgi.fulfillmentGroup.order.id = :orderId order by fgi.id", FulfillmentGroupItem.class)
                .setParameter("orderItemId", orderItem.getId()).setParameter("orderId", order.getId()).getResultList();
    }

    @Override
    public FulfillmentGroup findFulfillmentGroupById(final Long fulfillmentGroupId) {
        final List<FulfillmentGroupImpl> found = em.createQuery(
                "select fg from FulfillmentGroupImpl fg left join fetch fg.fulfillmentGroupItems where fg.id = :id", FulfillmentGroupImpl.class)
                .setParameter("id", fulfillmentGroupId).getResultList();
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public FulfillmentGroup save(final FulfillmentGroup fulfillmentGroup) {
        return em.merge(fulfillmentGroup);
    }
}
