// Stand-in for the framework's class of the same name: how a sku's stock is managed.
package org.dalnovan.core.inventory.service.type;

import io.lanrara.common.enumeration.EnumType;

public class InventoryType extends EnumType<InventoryType> {

    public static final InventoryType ALWAYS_AVAILABLE = new InventoryType(1, "ALWAYS_AVAILABLE", "Always Available");

    public static final InventoryType UNAVAILABLE = new InventoryType(2, "UNAVAILABLE", "Unavailable");

    public static final InventoryType CHECK_QUANTITY = new InventoryType(3, "CHECK_QUANTITY", "Check Quantity");

    public InventoryType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
