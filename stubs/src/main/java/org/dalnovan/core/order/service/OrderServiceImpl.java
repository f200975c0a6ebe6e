// Stand-in for the framework's class of the same name: the order service bean blOrderService, over JPA.
package org.dalnovan.core.order.service;

import io.lanrara.common.workflow.Processor;
import io.lanrara.common.workflow.WorkflowException;

import java.time.LocalDateTime;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.domain.OrderItemImpl;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blOrderService")
public class OrderServiceImpl implements OrderService {

    @PersistenceContext
    protected EntityManager em;

    @Resource(name = "pricing")
    protected Processor pricingWorkflow;

    @Resource(name = "blFulfillmentGroupService")
    protected FulfillmentGroupService fulfillmentGroupService;

    @Override
    public List<Order> getBoughtSkuCheckoutOrders(final Customer customer, final LocalDateTime day, final Sku sku) {
        final TypedQuery<Order> query = em.createQuery("select distinct o from CheckoutOrderImpl o left join fetch o.orderItems where o.customer.id = :customerId"
                + " and o.status = :status and (exists (select d from DiscreteOrderItemImpl d where d.order = o and d.sku.id = :skuId)"
                + " or exists (select b from BundleOrderItemImpl b where b.order = o and b.sku.id = :skuId))"
                + (day == null ? "" : " and o.submitDate >= :from and o.submitDate < :until"), Order.class)
                .setParameter("customerId", customer.getId()).setParameter("status", OrderStatusType.SUBMITTED.getType())
                .setParameter("skuId", sku.getId());
        if (day != null) {
            query.setParameter("from", day.toLocalDate().atStartOfDay()).setParameter("until", day.toLocalDate().plusDays(1).atStartOfDay());
        }
        return query.getResultList();
    }

    @Override
    @Transactional(value = "rcmTransactionManager", rollbackFor = PricingException.class)
    public Order save(final Order order, final boolean priceOrder) throws PricingException {
        final Order stored = em.merge(order);
        if (priceOrder) {
            try {
                pricingWorkflow.doActivities(stored);
            } catch (final WorkflowException e) {
                throw new PricingException("The order could not be priced", e);
            }
        }
        return stored;
    }

    @Override
    public Order findCartForCustomer(final Customer customer) {
        return em.createQuery("select o from OrderImpl o where type(o) = OrderImpl and o.customer.id = :customerId and o.status = :status"
                + " order by o.id desc", Order.class).setParameter("customerId", customer.getId())
                .setParameter("status", OrderStatusType.IN_PROCESS.getType()).setMaxResults(1).getResultList().stream().findFirst().orElse(null);
    }

    @Override
    @Transactional(value = "rcmTransactionManager", rollbackFor = PricingException.class)
    public Order removeItem(final Long orderId, final Long orderItemId, final boolean priceOrder) throws PricingException {
        final Order order = em.find(OrderImpl.class, orderId);
        final OrderItem item = em.find(OrderItemImpl.class, orderItemId);
        for (final FulfillmentGroupItem groupItem : fulfillmentGroupService.getFulfillmentGroupItemsForOrderItem(order, item)) {
            groupItem.getFulfillmentGroup().getFulfillmentGroupItems().remove(groupItem);
            em.remove(groupItem);
        }
        order.getOrderItems().remove(item);
        em.remove(item);
        return save(order, priceOrder);
    }
}
