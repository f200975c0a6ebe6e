package io.lanrara.core.inventory.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * What happened to a quantity taken out of an inventory.
 */
public class FulfillType extends EnumType<FulfillType> {

    public static final FulfillType FULFILLED = new FulfillType(1, "FULFILLED", "Fulfilled");

    public static final FulfillType DELIVERED = new FulfillType(2, "DELIVERED", "Delivered");

    public FulfillType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
