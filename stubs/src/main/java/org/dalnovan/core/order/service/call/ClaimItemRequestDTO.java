// Stand-in for the framework's class of the same name: one claimed item, by order item or by fulfillment group item.
package org.dalnovan.core.order.service.call;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClaimItemRequestDTO {

    protected Long orderItemId;

    protected Long fulfillmentGroupItemId;

    protected int quantity;

    /**
     * True when the item is named by its order item rather than by a fulfillment group item.
     */
    public boolean isUsingOrderItem() {
        return orderItemId != null;
    }
}
