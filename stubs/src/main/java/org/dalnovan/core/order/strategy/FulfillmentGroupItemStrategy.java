// Stand-in for the framework's class of the same name: keeps an order's items in its fulfillment groups.
package org.dalnovan.core.order.strategy;

import io.lanrara.core.workflow.cart.OrderOperationRequest;

public interface FulfillmentGroupItemStrategy {

    /**
     * Puts the request's order item, with its quantity, into the order's fulfillment group of the
     * requested fulfillment type (physical ship when none), making the group when there is none.
     */
    OrderOperationRequest onItemAdded(OrderOperationRequest request);

    /**
     * Checks that the fulfillment group items of each order item add up to its quantity; throws
     * IllegalStateException otherwise.
     */
    OrderOperationRequest verify(OrderOperationRequest request);
}
