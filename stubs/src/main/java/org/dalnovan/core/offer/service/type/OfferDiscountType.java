// Stand-in for the framework's class of the same name: how an offer's value discounts.
package org.dalnovan.core.offer.service.type;

import io.lanrara.common.enumeration.EnumType;

public class OfferDiscountType extends EnumType<OfferDiscountType> {

    public OfferDiscountType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
