/*
 * Allocates an item for pickup at the location named in the item request. It queries inventory for
 * that location with PHYSICAL_PICKUP, then walks the results. It records a single InventoryItem
 * for the requested quantity at the first record that can cover it. If none can, the returned DTO
 * holds no item.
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
public class PickupInventoryAllocator extends AbstractInventoryAllocator {

    @Override
    public InventoryAllocateType getInventoryAllocateType() {
        return InventoryAllocateType.PICKUP_ASSOCIATED_LOCATION;
    }

    @Override
    public RequestInventoryDTO allocateInventory(OrderOperationRequest request, Sku sku, Integer quantity, InventoryActivityState<Order> inventoryActivityState) {
        RequestInventoryDTO dto = new RequestInventoryDTO();
        FulfillmentType fulfillmentType = FulfillmentType.PHYSICAL_PICKUP;

        // The query filters on the item request's location id, pickup fulfillment and the SKU.
        InventoryQueryDTO queryDTO = InventoryQueryDTO.builder()
                .build()
                    .locationId(request.getItemRequest().getLocationId())
                    .fulfillmentType(fulfillmentType)
                    .skuId(sku);

        List<Inventory> inventories = inventoryService.getInventories(queryDTO);

        for (Inventory inventory : CollectionUtils.emptyIfNull(inventories)) {
            // SKUs with no inventory type, or ALWAYS_AVAILABLE ones, take the first record
            // returned, with no stock check.
            if (sku.getInventoryType() == null || sku.getInventoryType().equals(InventoryType.ALWAYS_AVAILABLE)) {
                dto.inventory(new InventoryItem<>(dto)
                        .locationId(inventory.getLocation().getId())
                        .skuId(inventory.getSku().getId())
                        .fulfillmentType(inventory.getLocation().getFulfillmentType())
                        .quantity(quantity));
                break;
            } else if (sku.getInventoryType().equals(InventoryType.CHECK_QUANTITY) && quantity > 0) {
                // Only CHECK_QUANTITY SKUs with a positive quantity reach here; other types, such
                // as UNAVAILABLE, add nothing.
                Integer orderableQuantity = inventory.getOrderableQuantity();
                // Example: a quantity of 3 over records with 2 and 5 orderable skips the first and
                // allocates 3 at the second. The quantity is never split across records.
                if (orderableQuantity != 0 && orderableQuantity >= quantity) {
                    dto.inventory(new InventoryItem<>(dto)
                            .locationId(inventory.getLocation().getId())
                            .skuId(inventory.getSku().getId())
                            .fulfillmentType(inventory.getLocation().getFulfillmentType())
                            .quantity(quantity));
                    break;
                }
            }
        }
        // Without a match the DTO is returned with no item rather than null.
        return dto;
    }

}
