// Stand-in for the framework's class of the same name: order item helpers.
package org.dalnovan.core.order.service;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.OrderItem;

public interface OrderItemService {

    /**
     * The sku an order item was bought as: a discrete or bundle item's sku, else null.
     */
    Sku getValidSkuFromOrderItem(OrderItem orderItem);
}
