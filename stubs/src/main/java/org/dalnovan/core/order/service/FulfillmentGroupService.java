// Stand-in for the framework's class of the same name: reads and saves fulfillment groups and their items.
package org.dalnovan.core.order.service;

import java.util.List;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;

public interface FulfillmentGroupService {

    List<FulfillmentGroupItem> getFulfillmentGroupItemsForOrderItem(Order order, OrderItem orderItem);

    /**
     * The group with its items, or null when no group has the id.
     */
    FulfillmentGroup findFulfillmentGroupById(Long fulfillmentGroupId);

    FulfillmentGroup save(FulfillmentGroup fulfillmentGroup);
}
