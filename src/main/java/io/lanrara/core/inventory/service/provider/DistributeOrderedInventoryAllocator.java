/*
 * Registers an allocator bean under the DISTRIBUTE_ORDERED_PRIORITY type, and it reports
 * non-default through the inherited isDefault. Its allocateInventory ignores every argument and
 * returns null, so callers receive no RequestInventoryDTO from it.
 */
package io.lanrara.core.inventory.service.provider;

import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.inventory.domain.type.InventoryAllocateType;
import io.lanrara.core.workflow.cart.OrderOperationRequest;
import io.lanrara.core.workflow.state.InventoryActivityState;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Service;

@Service
public class DistributeOrderedInventoryAllocator extends AbstractInventoryAllocator {

    @Override
    public InventoryAllocateType getInventoryAllocateType() {
        return InventoryAllocateType.DISTRIBUTE_ORDERED_PRIORITY;
    }

    @Override
    public RequestInventoryDTO allocateInventory(OrderOperationRequest request, Sku sku, Integer quantity, InventoryActivityState<Order> inventoryActivityState) {
        return null;
    }

}
