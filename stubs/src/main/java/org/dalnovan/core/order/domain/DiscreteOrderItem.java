// Stand-in for the framework's class of the same name: an order item of one sku.
package org.dalnovan.core.order.domain;

import org.dalnovan.core.catalog.domain.Sku;

public interface DiscreteOrderItem extends OrderItem {

    Sku getSku();

    void setSku(Sku sku);
}
