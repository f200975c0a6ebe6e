/*
 * Chooses an allocation type from the item request's fulfillment type and location, then delegates
 * to the first injected allocator bean whose type matches. Spring injects every InventoryAllocator
 * bean into the list, so list order decides between beans of the same type. If none matches, an
 * empty RequestInventoryDTO is returned.
 */
package io.lanrara.core.inventory.service.provider;

import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.inventory.domain.type.InventoryAllocateType;
import io.lanrara.core.workflow.cart.OrderOperationRequest;

import java.util.List;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InventoryAllocatorFactoryImpl implements InventoryAllocatorFactory {

    @Autowired
    protected List<InventoryAllocator> inventoryAllocators;

    protected InventoryAllocateType getValidInventoryAllocateType(OrderOperationRequest request) {

        OrderItemRequestDTO addItem = request.getItemRequest();
        FulfillmentType fulfillmentType = addItem.getFulfillmentType();
        Long locationId = addItem.getLocationId();
        // Pickup with a location maps to PICKUP_ASSOCIATED_LOCATION, and ship with a location maps
        // to PREFERRED_INVENTORY. Anything else, including a null fulfillment type or location id,
        // uses the overridable default, which is also PREFERRED_INVENTORY.
        if (FulfillmentType.PHYSICAL_PICKUP.equals(fulfillmentType) && locationId != null) {
            return InventoryAllocateType.PICKUP_ASSOCIATED_LOCATION;
        }

        if (FulfillmentType.PHYSICAL_SHIP.equals(fulfillmentType) && locationId != null) {
            return InventoryAllocateType.PREFERRED_INVENTORY;
        }

        return getDefaultInventoryAllocateType();
    }

    protected InventoryAllocateType getDefaultInventoryAllocateType() {
        return InventoryAllocateType.PREFERRED_INVENTORY;
    }

    @Override
    public RequestInventoryDTO resolveRequestInventoryDTO(OrderOperationRequest request, Sku sku, int quantity) {
        RequestInventoryDTO allocatedInventoryDTO = new RequestInventoryDTO();

        for (InventoryAllocator allocator : this.inventoryAllocators) {
            // The valid type is recomputed for each allocator. The matching allocator's result,
            // even null, is returned unchanged, and no activity state is passed to it.
            if (allocator.getInventoryAllocateType().equals(this.getValidInventoryAllocateType(request))) {
                return allocator.allocateInventory(request, sku, quantity, null);
            }
        }

        return allocatedInventoryDTO;
    }

}
