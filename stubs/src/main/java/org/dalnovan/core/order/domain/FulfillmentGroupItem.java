// Stand-in for the framework's class of the same name: an order item's quantity within a fulfillment group.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

public interface FulfillmentGroupItem extends Serializable {

    Long getId();

    int getQuantity();

    /**
     * The id of the item this one was copied from, on a copied (claimed) order.
     */
    Long getClonedId();

    FulfillmentGroup getFulfillmentGroup();

    OrderItem getOrderItem();

    void setStatus(FulfillmentGroupStatusType status);
}
