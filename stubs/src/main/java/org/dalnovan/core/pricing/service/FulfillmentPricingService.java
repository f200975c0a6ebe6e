// Stand-in for the framework's class of the same name: prices the fulfillment of a group.
package org.dalnovan.core.pricing.service;

import org.dalnovan.core.order.domain.FulfillmentGroup;

public interface FulfillmentPricingService {

    /**
     * Sets the group's fulfillment price from its fulfillment option (zero without one or without
     * a price) and returns the group.
     */
    FulfillmentGroup calculateCostForFulfillmentGroup(FulfillmentGroup fulfillmentGroup);
}
