// Stand-in for the framework's class of the same name: an order item of a bundle sku and its component items.
package org.dalnovan.core.order.domain;

import java.util.List;

import org.dalnovan.core.catalog.domain.Sku;

public interface BundleOrderItem extends OrderItem {

    Sku getSku();

    List<DiscreteOrderItem> getDiscreteOrderItems();
}
