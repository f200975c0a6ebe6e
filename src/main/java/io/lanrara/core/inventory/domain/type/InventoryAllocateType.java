/*
 * Lists five ways of allocating stock. Each value links an order, a code and a display name to the
 * allocator class that carries out the allocation. Callers read that class from the chosen type
 * through getAllocator.
 */
package io.lanrara.core.inventory.domain.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.core.inventory.service.provider.DefaultOnlyInventoryAllocator;
import io.lanrara.core.inventory.service.provider.DistributeOrderedInventoryAllocator;
import io.lanrara.core.inventory.service.provider.PickupInventoryAllocator;
import io.lanrara.core.inventory.service.provider.PreferredInventoryAllocator;
import io.lanrara.core.inventory.service.provider.SingleOnlyInventoryAllocator;

/**
 * How stock is allocated to a request, with the allocator class that does it.
 */
public class InventoryAllocateType extends EnumType<InventoryAllocateType> {

    /**
     * The orders run from 1 to 5 in declaration order, and each code matches its constant's name.
     */
    public static final InventoryAllocateType PREFERRED_INVENTORY = new InventoryAllocateType(1, "PREFERRED_INVENTORY",
            "Preferred Inventory", PreferredInventoryAllocator.class);
    public static final InventoryAllocateType PICKUP_ASSOCIATED_LOCATION = new InventoryAllocateType(2, "PICKUP_ASSOCIATED_LOCATION",
            "Pickup Associated Location", PickupInventoryAllocator.class);
    public static final InventoryAllocateType DEFAULT_LOCATION_ONLY = new InventoryAllocateType(3, "DEFAULT_LOCATION_ONLY",
            "Default Location Only", DefaultOnlyInventoryAllocator.class);
    public static final InventoryAllocateType SINGLE_LOCATION_ONLY = new InventoryAllocateType(4, "SINGLE_LOCATION_ONLY",
            "Single Location Only", SingleOnlyInventoryAllocator.class);
    public static final InventoryAllocateType DISTRIBUTE_ORDERED_PRIORITY = new InventoryAllocateType(5, "DISTRIBUTE_ORDERED_PRIORITY",
            "Distribute Ordered Priority", DistributeOrderedInventoryAllocator.class);

    /**
     * Only the class is held, not an instance. Its type is Class<?>, so nothing here checks that
     * it is an allocator.
     */
    private final Class<?> allocator;

    public InventoryAllocateType(final int order, final String type, final String friendlyType, final Class<?> allocator) {
        super(order, type, friendlyType);
        this.allocator = allocator;
    }

    public Class<?> getAllocator() {
        return allocator;
    }
}
