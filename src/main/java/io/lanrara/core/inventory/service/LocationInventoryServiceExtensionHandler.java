package io.lanrara.core.inventory.service;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.InventoryReserve;
import io.lanrara.core.inventory.domain.InventoryReserveImpl;
import io.lanrara.core.inventory.domain.dto.InventoryItem;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.AbstractInventoryServiceExtensionHandler;
import org.dalnovan.core.inventory.service.ContextualInventoryService;
import org.dalnovan.core.inventory.service.exception.InventoryUnavailableException;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.inventory.service.type.LocationManageType;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Keeps the stock of counted skus that have inventory rows in those rows: what is available is the
 * rows' orderable quantity, and each item of a reservation is a reserve row of the sku's row at the
 * item's location. Any other sku goes back to the inventory service, which answers from the sku.
 */
@RegisterExtensionHandler(manager = "blInventoryServiceExtensionManager", priority = 100)
public class LocationInventoryServiceExtensionHandler extends AbstractInventoryServiceExtensionHandler {

    @Autowired
    protected ContextualInventoryService inventoryService;

    @Autowired
    protected InventoryReserveService inventoryReserveService;

    @Autowired
    protected PlatformEntityManager em;

    protected boolean isLocated(Sku sku) {
        return sku != null && InventoryType.CHECK_QUANTITY.equals(sku.getInventoryType()) && inventoryService.getInventoryCountFromSku(sku.getId()) > 0;
    }

    /**
     * The orderable quantity of the sku's rows of its fulfillment type, at the state's location
     * when the state dedicates one, else at every location.
     */
    @Override
    public ExtensionResultStatusType retrieveQuantitiesAvailable(Collection<Sku> skus, InventoryActivityState<Order> contextualInfo,
            ExtensionResultHolder<Map<Sku, RequestInventoryDTO>> result) {
        List<Sku> located = skus.stream().filter(this::isLocated).collect(Collectors.toList());
        if (located.isEmpty()) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        Map<Sku, RequestInventoryDTO> quantities = inventoryService.retrieveQuantitiesAvailable(CollectionUtils.subtract(skus, located), contextualInfo);
        Long locationId = LocationManageType.DEDICATE_LOCATION.equals(getLocationManageType(contextualInfo)) ? contextualInfo.getLocationId() : null;
        for (Sku sku : located) {
            FulfillmentType fulfillmentType = getFulfillmentType(contextualInfo, sku);
            RequestInventoryDTO available = new RequestInventoryDTO();
            quantities.put(sku, available.inventory(new InventoryItem<>(available).skuId(sku.getId()).locationId(locationId).fulfillmentType(fulfillmentType)
                    .quantity(inventoryService.getTotalAvailableQuantity(sku.getId(), CollectionUtil.create(true, locationId), fulfillmentType, false))));
        }
        result.setResult(quantities);
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType reserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo)
            throws InventoryUnavailableException {
        return forLocatedItems(skuQuantities, others -> inventoryService.reserveInventory(others, contextualInfo), (sku, item) -> {
            Inventory inventory = getInventory(sku, item, item.getQuantity());
            InventoryReserve reserve = em.create(InventoryReserve.class);
            reserve.setInventory(inventory);
            reserve.setFulfillmentGroupItemId(item.getFulfillmentGroupItemId());
            reserve.setQuantity(item.getQuantity());
            em.persist(reserve);
            // The reserved quantity is read again, so a later item of the same row counts this one.
            em.refresh(inventory);
            item.inventoryReserveId(reserve.getId());
        });
    }

    /**
     * Archives the active reserve rows of each item's fulfillment group item and sku, and records
     * the archived row on the item for a revert.
     */
    @Override
    public ExtensionResultStatusType cancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo)
            throws InventoryUnavailableException {
        return forLocatedItems(skuQuantities, others -> inventoryService.cancelReserveInventory(others, contextualInfo), (sku, item) -> {
            for (InventoryReserve reserve : inventoryReserveService.getActiveInventoryReserves(CollectionUtil.list(item.getFulfillmentGroupItemId()))) {
                if (reserve.getInventory().getSku().getId().equals(sku.getId())) {
                    reserve.setArchived(true);
                    item.inventoryReserveId(reserve.getId());
                }
            }
        });
    }

    @Override
    public ExtensionResultStatusType revertCancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo)
            throws InventoryUnavailableException {
        return forLocatedItems(skuQuantities, others -> inventoryService.revertCancelReserveInventory(others, contextualInfo), (sku, item) -> {
            if (item.getInventoryReserveId() != null) {
                em.find(InventoryReserveImpl.class, item.getInventoryReserveId()).setArchived(false);
            }
        });
    }

    @Override
    public ExtensionResultStatusType increaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo)
            throws InventoryUnavailableException {
        return forLocatedItems(skuQuantities, others -> { }, (sku, item) -> changeQuantity(sku, item, item.getQuantity()));
    }

    @Override
    public ExtensionResultStatusType decreaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo)
            throws InventoryUnavailableException {
        return forLocatedItems(skuQuantities, others -> { }, (sku, item) -> changeQuantity(sku, item, -item.getQuantity()));
    }

    protected void changeQuantity(Sku sku, InventoryItem item, int change) throws InventoryUnavailableException {
        Inventory inventory = getInventory(sku, item, 0);
        inventory.setQuantity(inventory.getQuantity() + change);
        inventoryService.save(inventory);
    }

    /**
     * The sku's row at the item's location, refused when there is none or its orderable quantity is
     * below the one needed.
     */
    protected Inventory getInventory(Sku sku, InventoryItem item, int needed) throws InventoryUnavailableException {
        Inventory inventory = inventoryService.findInventory(sku, item.getLocationId());
        int available = inventory == null ? 0 : inventory.getOrderableQuantity();
        if (inventory == null || available < needed) {
            throw new InventoryUnavailableException("There was not enough inventory at the location to fulfill this request.", sku.getId(),
                    item.getQuantity(), available);
        }
        return inventory;
    }

    /**
     * Hands the skus that are not located to the service's own step, then runs the step of each
     * item of the located ones. NOT_HANDLED when no sku is located.
     */
    protected ExtensionResultStatusType forLocatedItems(Map<Sku, RequestInventoryDTO> skuQuantities, Step<Map<Sku, RequestInventoryDTO>> serviceStep,
            ItemStep itemStep) throws InventoryUnavailableException {
        Map<Sku, RequestInventoryDTO> others = new HashMap<>(skuQuantities);
        others.keySet().removeIf(this::isLocated);
        if (others.size() == skuQuantities.size()) {
            return ExtensionResultStatusType.NOT_HANDLED;
        }
        serviceStep.apply(others);
        for (Map.Entry<Sku, RequestInventoryDTO> entry : skuQuantities.entrySet()) {
            if (!others.containsKey(entry.getKey())) {
                for (InventoryItem item : entry.getValue().getInventories()) {
                    itemStep.apply(entry.getKey(), item);
                }
            }
        }
        return ExtensionResultStatusType.HANDLED;
    }

    protected interface Step<T> {
        void apply(T target) throws InventoryUnavailableException;
    }

    protected interface ItemStep {
        void apply(Sku sku, InventoryItem item) throws InventoryUnavailableException;
    }
}
