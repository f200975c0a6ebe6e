// Stand-in for the framework's class of the same name: reads and changes orders.
package org.dalnovan.core.order.service;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.profile.core.domain.Customer;

public interface OrderService {

    /**
     * The customer's submitted checkout orders that contain the sku, with their items, only those
     * submitted on the day of the given time when one is given.
     */
    List<Order> getBoughtSkuCheckoutOrders(Customer customer, LocalDateTime day, Sku sku);
}
