/*
 * Allocates a SKU only from the default fulfillment location. Unavailable SKUs yield null.
 * Quantity-tracked SKUs are checked against that location's stock and yield either one inventory
 * item or null. SKUs with no inventory type, or always-available ones, get one item at the default
 * location with no stock query.
 */
package io.lanrara.core.inventory.service.provider;

import io.lanrara.common.util.CollectionUtil;
import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.dto.InventoryItem;
import io.lanrara.core.inventory.domain.dto.InventoryQueryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.inventory.domain.type.InventoryAllocateType;
import io.lanrara.core.workflow.cart.OrderOperationRequest;
import io.lanrara.core.workflow.state.InventoryActivityState;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.stereotype.Service;

@Service
public class DefaultOnlyInventoryAllocator extends AbstractInventoryAllocator {

    @Override
    public InventoryAllocateType getInventoryAllocateType() {
        return InventoryAllocateType.DEFAULT_LOCATION_ONLY;
    }

    @Override
    public RequestInventoryDTO allocateInventory(OrderOperationRequest request, Sku sku, Integer quantity, InventoryActivityState<Order> inventoryActivityState) {

        // The fulfillment type comes from the item request when the request, item request and type
        // are all present, otherwise it is PHYSICAL_SHIP. Only the no-check branch at the end
        // reads it.
        FulfillmentType fulfillmentType = request != null && request.getItemRequest() != null && request.getItemRequest().getFulfillmentType() != null ? request.getItemRequest().getFulfillmentType() : FulfillmentType.PHYSICAL_SHIP;

        if (sku.getInventoryType() != null && sku.getInventoryType().equals(InventoryType.UNAVAILABLE)) return null;

        RequestInventoryDTO dto = new RequestInventoryDTO();

        // Any non-null type other than ALWAYS_AVAILABLE reaches this stock check at the default
        // location, since UNAVAILABLE has already returned.
        if (sku.getInventoryType() != null && !sku.getInventoryType().equals(InventoryType.ALWAYS_AVAILABLE)) {
            InventoryQueryDTO queryDTO = InventoryQueryDTO.builder()
                    .quantity(quantity)
                    .build()
                        .skuId(sku.getId())
                        .locationId(this.getDefaultLocationId());
            Inventory inventory = CollectionUtil.getElement(inventoryService.getInventories(queryDTO));
            if (inventory != null) {
                int orderable = inventory.getOrderableQuantity();
                // Example: a quantity of 3 against 5 orderable yields an item whose quantity is 5,
                // the location's orderable count, taking the fulfillment type from the location.
                // With 2 orderable, or no inventory record, the method returns null.
                if (orderable >= quantity) {
                    dto.inventory(new InventoryItem<>(dto)
                            .fulfillmentType(inventory.getLocation().getFulfillmentType())
                            .skuId(sku.getId())
                            .locationId(inventory.getLocation().getId())
                            .quantity(orderable));
                    return dto;
                }
            }
            return null;
        }

        // Null or ALWAYS_AVAILABLE inventory type: no query is made, and Integer.MAX_VALUE is
        // recorded as the quantity with the request-derived fulfillment type.
        dto.inventory(new InventoryItem<>(dto)
                .fulfillmentType(fulfillmentType)
                .skuId(sku.getId())
                .locationId(this.getDefaultLocationId())
                .quantity(Integer.MAX_VALUE));
        return dto;
    }

}
