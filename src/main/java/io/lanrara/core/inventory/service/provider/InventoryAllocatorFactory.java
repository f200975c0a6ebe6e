/*
 * Entry point that picks an allocation for one order item, returning the RequestInventoryDTO for
 * the given request, SKU and quantity.
 */
package io.lanrara.core.inventory.service.provider;

import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.cart.OrderOperationRequest;

import org.dalnovan.core.catalog.domain.Sku;

public interface InventoryAllocatorFactory {

    RequestInventoryDTO resolveRequestInventoryDTO(OrderOperationRequest request, Sku sku, int quantity);

}
