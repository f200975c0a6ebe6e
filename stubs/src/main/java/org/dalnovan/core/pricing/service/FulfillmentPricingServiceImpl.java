// Stand-in for the framework's class of the same name: the bean blFulfillmentPricingService.
package org.dalnovan.core.pricing.service;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.springframework.stereotype.Service;

@Service("blFulfillmentPricingService")
public class FulfillmentPricingServiceImpl implements FulfillmentPricingService {

    @Override
    public FulfillmentGroup calculateCostForFulfillmentGroup(final FulfillmentGroup fulfillmentGroup) {
        final Money price = fulfillmentGroup.getFulfillmentOption() == null ? null : fulfillmentGroup.getFulfillmentOption().getPrice();
        fulfillmentGroup.setFulfillmentPrice(price == null ? Money.ZERO : price);
        return fulfillmentGroup;
    }
}
