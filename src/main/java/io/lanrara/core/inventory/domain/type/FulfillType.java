package io.lanrara.core.inventory.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * What happened to a quantity taken out of an inventory.
 */
public class FulfillType extends EnumType<FulfillType> {

    public FulfillType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
