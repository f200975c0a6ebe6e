// Stand-in for the framework's class of the same name: the kind of an offer.
package org.dalnovan.core.offer.service.type;

import io.lanrara.common.enumeration.EnumType;

public class OfferType extends EnumType<OfferType> {

    public OfferType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
