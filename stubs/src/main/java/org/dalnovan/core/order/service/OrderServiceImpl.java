// Stand-in for the framework's class of the same name: the order service bean blOrderService, over JPA.
package org.dalnovan.core.order.service;

import java.time.LocalDateTime;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;

@Service("blOrderService")
public class OrderServiceImpl implements OrderService {

    @PersistenceContext
    protected EntityManager em;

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
}
