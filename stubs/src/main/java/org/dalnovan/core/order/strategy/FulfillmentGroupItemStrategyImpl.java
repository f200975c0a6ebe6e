// Stand-in for the framework's class of the same name: the bean blFulfillmentGroupItemStrategy, over JPA.
package org.dalnovan.core.order.strategy;

import io.lanrara.core.workflow.cart.OrderOperationRequest;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.domain.OrderItemImpl;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blFulfillmentGroupItemStrategy")
public class FulfillmentGroupItemStrategyImpl implements FulfillmentGroupItemStrategy {

    @PersistenceContext
    protected EntityManager em;

    @Override
    @Transactional("rcmTransactionManager")
    public OrderOperationRequest onItemAdded(final OrderOperationRequest request) {
        final Order order = em.find(OrderImpl.class, request.getOrder().getId());
        final OrderItem item = em.find(OrderItemImpl.class, request.getOrderItem().getId());
        final FulfillmentType requested = request.getItemRequest() == null ? null : request.getItemRequest().getFulfillmentType();
        final FulfillmentType type = requested == null ? FulfillmentType.PHYSICAL_SHIP : requested;
        final FulfillmentGroup group = order.getFulfillmentGroups().stream().filter(fg -> type.equals(fg.getType())).findFirst()
                .orElseGet(() -> {
                    final FulfillmentGroupImpl created = new FulfillmentGroupImpl();
                    created.setOrder(order);
                    created.setType(type);
                    em.persist(created);
                    order.getFulfillmentGroups().add(created);
                    return created;
                });
        final FulfillmentGroupItemImpl groupItem = new FulfillmentGroupItemImpl();
        groupItem.setFulfillmentGroup(group);
        groupItem.setOrderItem(item);
        groupItem.setQuantity(item.getQuantity());
        em.persist(groupItem);
        group.addFulfillmentGroupItem(groupItem);
        return new OrderOperationRequest(order, item, request.getItemRequest());
    }

    @Override
    @Transactional(value = "rcmTransactionManager", readOnly = true)
    public OrderOperationRequest verify(final OrderOperationRequest request) {
        for (final OrderItem item : em.find(OrderImpl.class, request.getOrder().getId()).getOrderItems()) {
            final Long grouped = em.createQuery("select coalesce(sum(fgi.quantity), 0) from FulfillmentGroupItemImpl fgi"
                    + " where fgi.orderItem.id = :orderItemId", Long.class).setParameter("orderItemId", item.getId()).getSingleResult();
            if (grouped != item.getQuantity()) {
                throw new IllegalStateException("Order item " + item.getId() + " has quantity " + item.getQuantity()
                        + " but its fulfillment group items hold " + grouped);
            }
        }
        return request;
    }
}
