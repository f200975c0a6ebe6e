// Stand-in for the framework's class of the same name: how an item that qualifies for or receives an offer may be shared with other offers.
package org.dalnovan.core.offer.service.type;

import io.lanrara.common.enumeration.EnumType;

public class OfferItemRestrictionRuleType extends EnumType<OfferItemRestrictionRuleType> {

    public OfferItemRestrictionRuleType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
