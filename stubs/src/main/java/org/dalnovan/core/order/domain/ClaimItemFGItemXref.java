// Stand-in for the framework's class of the same name: the quantity a claim item takes from one fulfillment group item.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

public interface ClaimItemFGItemXref extends Serializable {

    FulfillmentGroupItem getFulfillmentGroupItem();

    int getQuantity();
}
