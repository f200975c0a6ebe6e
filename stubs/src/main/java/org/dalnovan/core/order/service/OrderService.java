// Stand-in for the framework's class of the same name: reads and changes orders.
package org.dalnovan.core.order.service;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.dalnovan.profile.core.domain.Customer;

public interface OrderService {

    /**
     * The customer's submitted checkout orders that contain the sku, with their items, only those
     * submitted on the day of the given time when one is given.
     */
    List<Order> getBoughtSkuCheckoutOrders(Customer customer, LocalDateTime day, Sku sku);

    /**
     * Stores the order and returns the stored instance, priced first through the pricing workflow
     * when asked.
     */
    Order save(Order order, boolean priceOrder) throws PricingException;

    /**
     * The customer's latest cart (an order in process), or null.
     */
    Order findCartForCustomer(Customer customer);

    /**
     * Takes the item, with its fulfillment group items, out of the order and stores the order.
     */
    Order removeItem(Long orderId, Long orderItemId, boolean priceOrder) throws PricingException;
}
