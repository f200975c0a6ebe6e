/*
 * Contract each allocation strategy implements: report whether it is the default, name its
 * allocation type, and turn a request, SKU and quantity into a RequestInventoryDTO. The default
 * type lookup matches the implementing class against the allocator class each
 * InventoryAllocateType carries.
 */
package io.lanrara.core.inventory.service.provider;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.inventory.domain.type.InventoryAllocateType;
import io.lanrara.core.workflow.cart.OrderOperationRequest;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.Order;

public interface InventoryAllocator {

    boolean isDefault();

    default InventoryAllocateType getInventoryAllocateType() {
        // Finds the registered type whose getAllocator equals the runtime class, treating a null
        // list as empty. With no match it falls back to PREFERRED_INVENTORY.
        List<EnumType> enumTypes = InventoryAllocateType.getTypes(InventoryAllocateType.class);
        for (EnumType enumType : CollectionUtils.emptyIfNull(enumTypes)) {
            if (((InventoryAllocateType) enumType).getAllocator().equals(this.getClass())) {
                return (InventoryAllocateType) enumType;
            }
        }
        return InventoryAllocateType.PREFERRED_INVENTORY;
    }

    RequestInventoryDTO allocateInventory(OrderOperationRequest request, Sku sku, Integer quantity, InventoryActivityState<Order> inventoryActivityState);

}
