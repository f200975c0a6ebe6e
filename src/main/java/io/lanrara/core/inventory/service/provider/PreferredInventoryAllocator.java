/*
 * Default allocator for shipped items. It queries PHYSICAL_SHIP inventory for the SKU across
 * locations and fills the request from the records in the order the service returns them.
 * Untracked or always-available SKUs take the first record for the whole quantity. CHECK_QUANTITY
 * SKUs may be split over several records, with one InventoryItem per record used.
 */
package io.lanrara.core.inventory.service.provider;

import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.dto.InventoryItem;
import io.lanrara.core.inventory.domain.dto.InventoryQueryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.inventory.domain.type.InventoryAllocateType;
import io.lanrara.core.workflow.cart.OrderOperationRequest;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.stereotype.Service;

@Service
public class PreferredInventoryAllocator extends AbstractInventoryAllocator {

    /**
     * The only allocator shown that reports itself as the default.
     */
    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public InventoryAllocateType getInventoryAllocateType() {
        return InventoryAllocateType.PREFERRED_INVENTORY;
    }

    @Override
    public RequestInventoryDTO allocateInventory(OrderOperationRequest request, Sku sku, Integer quantity, InventoryActivityState<Order> inventoryActivityState) {
        RequestInventoryDTO dto = new RequestInventoryDTO();
        FulfillmentType fulfillmentType = FulfillmentType.PHYSICAL_SHIP;

        InventoryQueryDTO queryDTO = InventoryQueryDTO.builder()
                .build()
                    .fulfillmentType(fulfillmentType)
                    .skuId(sku);

        List<Inventory> inventories = inventoryService.getInventories(queryDTO);

        // The loop stops once the remaining quantity is covered. If the records run out first, the
        // DTO keeps the partial items, whose quantities sum to less than requested, or none at
        // all.
        for (Inventory inventory : CollectionUtils.emptyIfNull(inventories)) {
            if (sku.getInventoryType() == null || sku.getInventoryType().equals(InventoryType.ALWAYS_AVAILABLE)) {
                dto.inventory(new InventoryItem<>(dto)
                        .locationId(inventory.getLocation().getId())
                        .skuId(inventory.getSku().getId())
                        .fulfillmentType(inventory.getLocation().getFulfillmentType())
                        .quantity(quantity));
                break;
            } else if (sku.getInventoryType().equals(InventoryType.CHECK_QUANTITY) && quantity > 0) {
                Integer orderableQuantity = inventory.getOrderableQuantity();
                // Records with nothing orderable are skipped, so they add no zero-quantity item.
                if (orderableQuantity == 0) continue;

                if (orderableQuantity >= quantity) {
                    dto.inventory(new InventoryItem<>(dto)
                            .locationId(inventory.getLocation().getId())
                            .skuId(inventory.getSku().getId())
                            .fulfillmentType(inventory.getLocation().getFulfillmentType())
                            .quantity(quantity));
                    break;
                }

                // This record cannot cover the rest, so all of it is taken and the remainder
                // carries on. Example: a quantity of 5 over records of 2, 0 and 4 orderable yields
                // items of 2 and 3, then stops.
                dto.inventory(new InventoryItem<>(dto)
                        .locationId(inventory.getLocation().getId())
                        .skuId(inventory.getSku().getId())
                        .fulfillmentType(inventory.getLocation().getFulfillmentType())
                        .quantity(orderableQuantity));
                // Reassigning quantity makes later records compare against what is still
                // unallocated.
                quantity -= orderableQuantity;
            }
        }
        return dto;
    }

}
