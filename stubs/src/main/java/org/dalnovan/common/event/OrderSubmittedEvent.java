// Stand-in for the framework's class of the same name: the event that an order was submitted.
package org.dalnovan.common.event;

import org.springframework.context.ApplicationEvent;

public class OrderSubmittedEvent extends ApplicationEvent {

    private static final long serialVersionUID = 1L;

    protected final Long orderId;

    protected final String orderNumber;

    public OrderSubmittedEvent(final Object source, final Long orderId, final String orderNumber) {
        super(source);
        this.orderId = orderId;
        this.orderNumber = orderNumber;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
