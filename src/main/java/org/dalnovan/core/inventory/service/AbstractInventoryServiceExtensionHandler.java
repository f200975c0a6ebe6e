/*
 * Gives every InventoryServiceExtensionHandler operation a default that returns NOT_HANDLED and
 * does nothing else, so a subclass overrides only the operations it serves. Two helpers let
 * subclasses decide how a request is fulfilled and whether a dedicated location manages its stock,
 * both reading the InventoryActivityState first.
 */
package org.dalnovan.core.inventory.service;

import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.Collection;
import java.util.Map;

import org.dalnovan.common.extension.AbstractExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.exception.InventoryUnavailableException;
import org.dalnovan.core.inventory.service.type.LocationManageType;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.FulfillmentType;

public abstract  class AbstractInventoryServiceExtensionHandler extends AbstractExtensionHandler implements InventoryServiceExtensionHandler {

    /**
     * The result holder is left untouched, so callers get no quantities from this default.
     */
    @Override
    public ExtensionResultStatusType retrieveQuantitiesAvailable(Collection<Sku> skus, InventoryActivityState<Order> contextualInfo, ExtensionResultHolder<Map<Sku, RequestInventoryDTO>> result) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType reserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType cancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType increaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType decreaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    @Override
    public ExtensionResultStatusType revertCancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * 재고 이행할 이행 타입을 구분하기위한 메소드.
     * <p>InventoryActivityState 의 fulfillmentType 이 null 이면 SKU 의 값을 사용하고, 그것도 null 이면 PHYSICAL_SHIP 사용</p>
     */
    protected FulfillmentType getFulfillmentType(InventoryActivityState context, Sku sku) {
        // A null context is allowed and falls through to the SKU.
        if (context != null && context.getFulfillmentType() != null) {
            return context.getFulfillmentType();

        }

        // The sku must be non-null whenever the context gives no fulfillment type, or this
        // dereference throws NullPointerException.
        return sku.getFulfillmentType() == null ? FulfillmentType.PHYSICAL_SHIP : sku.getFulfillmentType();
    }

    /**
     * 재고 관리를 위한 유형 (전용, 비전용) 반환
     */
    protected LocationManageType getLocationManageType(InventoryActivityState context) {
        // Both a fulfillment type and a location id are required; a context with a fulfillment
        // type but no location id yields NON_DEDICATE_LOCATION. The SKU plays no part here.
        if (context != null && context.getFulfillmentType() != null && context.getLocationId() != null) {
            return LocationManageType.DEDICATE_LOCATION;
        }
        return LocationManageType.NON_DEDICATE_LOCATION;
    }
}
