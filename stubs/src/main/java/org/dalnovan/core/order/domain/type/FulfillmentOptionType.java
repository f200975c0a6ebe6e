// Stand-in for the framework's class of the same name: how a fulfillment option prices its fulfillment.
package org.dalnovan.core.order.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class FulfillmentOptionType extends EnumType<FulfillmentOptionType> {

    public FulfillmentOptionType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
