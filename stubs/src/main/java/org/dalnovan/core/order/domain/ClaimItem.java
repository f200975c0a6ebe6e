// Stand-in for the framework's class of the same name: an order item's quantity in a claim.
package org.dalnovan.core.order.domain;

import java.io.Serializable;
import java.util.List;

public interface ClaimItem extends Serializable {

    OrderItem getOrderItem();

    /**
     * The fulfillment group items that the claimed quantity is taken from.
     */
    List<ClaimItemFGItemXref> getClaimItemFGItemXrefs();

    /**
     * True when the claim named the order item rather than a fulfillment group item.
     */
    boolean isUsingOrderItem();

    int getQuantity();
}
