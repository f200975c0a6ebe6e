// Stand-in for the framework's class of the same name: an order item of one sku.
package org.dalnovan.core.order.domain;

public interface DiscreteOrderItem {
}
