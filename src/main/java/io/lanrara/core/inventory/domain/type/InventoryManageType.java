/*
 * The base type for kinds of inventory quantity change; it declares no values of its own.
 */
package io.lanrara.core.inventory.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * What changed an inventory's quantity.
 */
public class InventoryManageType extends EnumType<InventoryManageType> {

    public InventoryManageType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
