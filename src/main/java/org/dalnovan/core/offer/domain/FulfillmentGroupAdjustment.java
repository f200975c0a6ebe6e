/*
 * Declares an Adjustment bound to a FulfillmentGroup, whose init sets the group, offer and reason
 * together.
 */
package org.dalnovan.core.offer.domain;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.FulfillmentGroup;

public interface FulfillmentGroupAdjustment extends Adjustment {

    FulfillmentGroup getFulfillmentGroup();

	void init(FulfillmentGroup fg, Offer offer, String reason);

	@Override
    void setValue(Money value);

    void setFulfillmentGroup(FulfillmentGroup fulfillmentGroup);

}
