/*
 * Carries one cart operation's order, item and request through the workflow; the values are set
 * only in the constructor and read back through getters.
 */
package io.lanrara.core.workflow.cart;

import java.io.Serializable;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;

/**
 * A cart operation: the order, the item it works on, and what the caller asked for.
 */
public class OrderOperationRequest implements Serializable {

    protected Order order;

    protected OrderItem orderItem;

    protected OrderItemRequestDTO itemRequest;

    /**
     * No argument is checked, so null values are stored as given and returned as such by the
     * getters.
     */
    public OrderOperationRequest(final Order order, final OrderItem orderItem, final OrderItemRequestDTO itemRequest) {
        this.order = order;
        this.orderItem = orderItem;
        this.itemRequest = itemRequest;
    }

    public Order getOrder() {
        return order;
    }

    public OrderItem getOrderItem() {
        return orderItem;
    }

    public OrderItemRequestDTO getItemRequest() {
        return itemRequest;
    }
}
