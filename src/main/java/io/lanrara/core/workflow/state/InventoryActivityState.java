/*
 * Holds the order item request, fulfillment type, location id and per-Sku inventory requests for
 * one inventory workflow step, on top of the stage and entity kept by AbstractActivityState. The
 * fluent request method seeds fulfillment type and location from the request only where they are
 * still unset, and getFulfillmentType falls back to the request, so explicitly set values take
 * precedence.
 */
package io.lanrara.core.workflow.state;

import io.lanrara.common.workflow.state.AbstractActivityState;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;

import java.util.HashMap;
import java.util.Map;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;
import org.dalnovan.core.order.service.type.FulfillmentType;

public class InventoryActivityState<T> extends AbstractActivityState<T> implements ActivityState<T> {

    protected OrderItemRequestDTO request;
    protected FulfillmentType fulfillmentType;
    protected Long locationId;
    protected Map<Sku, RequestInventoryDTO> inventories = new HashMap<>();

    public InventoryActivityState(String stage, T entity) {
        super(stage, entity);
    }

    /**
     * An explicit value wins; otherwise the request's type is read on each call, and null comes
     * back when neither is set.
     */
    public FulfillmentType getFulfillmentType() {
        if (fulfillmentType != null) {
            return fulfillmentType;
        }
        return request != null ? request.getFulfillmentType() : null;
    }

    public InventoryActivityState<T> request(OrderItemRequestDTO request) {
        this.request = request;
        // Order matters: a fulfillment type or location set before this call survives it, while
        // one set after overwrites the copied value. A null request throws NullPointerException
        // unless both fields are already set.
        if (fulfillmentType == null) {
            fulfillmentType = request.getFulfillmentType();
        }
        if (locationId == null) {
            locationId = request.getLocationId();
        }
        return this;
    }

    public InventoryActivityState<T> inventories(Map<Sku, RequestInventoryDTO> inventories) {
        this.inventories = inventories;
        return this;
    }

    public InventoryActivityState<T> inventory(Sku sku, RequestInventoryDTO requestInventoryDTO) {
        // Recovers from a null map stored by inventories or setInventories; an existing Sku key is
        // overwritten.
        if (inventories == null) {
            inventories = new HashMap<>();
        }
        inventories.put(sku, requestInventoryDTO);
        return this;
    }

    public InventoryActivityState<T> fulfillmentType(FulfillmentType fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
        return this;
    }

    public InventoryActivityState<T> locationId(Long locationId) {
        this.locationId = locationId;
        return this;
    }

    public OrderItemRequestDTO getRequest() {
        return request;
    }

    public Long getLocationId() {
        return locationId;
    }

    public Map<Sku, RequestInventoryDTO> getInventories() {
        return inventories;
    }

    /**
     * Unlike request, this copies nothing: after setRequest(r) with r's location 5, getLocationId
     * still returns null, though getFulfillmentType falls back to r.
     */
    public void setRequest(final OrderItemRequestDTO request) {
        this.request = request;
    }

    public void setFulfillmentType(final FulfillmentType fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
    }

    public void setLocationId(final Long locationId) {
        this.locationId = locationId;
    }

    public void setInventories(final Map<Sku, RequestInventoryDTO> inventories) {
        this.inventories = inventories;
    }
}
