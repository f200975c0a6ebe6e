// Stand-in for the framework's class of the same name: the bean blOrderItemService.
package org.dalnovan.core.order.service;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.BundleOrderItem;
import org.dalnovan.core.order.domain.DiscreteOrderItem;
import org.dalnovan.core.order.domain.OrderItem;
import org.springframework.stereotype.Service;

@Service("blOrderItemService")
public class OrderItemServiceImpl implements OrderItemService {

    @Override
    public Sku getValidSkuFromOrderItem(final OrderItem orderItem) {
        if (orderItem instanceof DiscreteOrderItem) {
            return ((DiscreteOrderItem) orderItem).getSku();
        }
        if (orderItem instanceof BundleOrderItem) {
            return ((BundleOrderItem) orderItem).getSku();
        }
        return null;
    }
}
