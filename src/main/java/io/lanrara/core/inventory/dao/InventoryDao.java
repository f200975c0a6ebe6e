/*
 * Data access contract for inventory records: querying by InventoryQueryDTO, saving, counts per
 * location, per SKU and of reserves per inventory, lookup by id, listing the SKU ids registered at
 * a location, and bulk registration from a RegisterInventoryDTO.
 */
package io.lanrara.core.inventory.dao;

import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.dto.InventoryQueryDTO;
import io.lanrara.core.inventory.domain.dto.RegisterInventoryDTO;

import java.util.List;

public interface InventoryDao {
    List<Inventory> getInventories(InventoryQueryDTO inventoryQuery);

    Inventory save(Inventory inventory);

    Integer getInventoryCountFromLocation(Long locationId);

    Integer getInventoryCountFromSku(Long skuId);

    Integer getInventoryReserveCountFromInventory(Long inventoryId);

    Inventory findInventoryById(Long inventoryId);

    List<Long> getRegisteredSkuIds(Long locationId);

    void registerInventories(RegisterInventoryDTO dto);

    int getMinimumInventoryId();
}
