package io.lanrara.core.inventory.service;

import io.lanrara.core.inventory.domain.InventoryReserve;

import java.util.List;

/**
 * Moves the reserved inventory of fulfillment group items on as they are fulfilled and delivered.
 */
public interface InventoryReserveService {

    /**
     * Each active reservation of the items becomes a fulfilled record of the same inventory: the
     * reservation is archived and its quantity leaves the inventory's stock.
     */
    void fulfillInventory(List<Long> fulfillmentGroupItemIds);

    /**
     * Fulfils what is still reserved for the items, then marks their fulfilled records delivered
     * and complete.
     */
    void deliverInventory(List<Long> fulfillmentGroupItemIds);

    /**
     * The reservations of the items that are not archived.
     */
    List<InventoryReserve> getActiveInventoryReserves(List<Long> fulfillmentGroupItemIds);
}
