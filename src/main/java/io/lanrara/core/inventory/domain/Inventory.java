package io.lanrara.core.inventory.domain;

import io.lanrara.core.location.domain.Location;

import java.io.Serializable;
import java.util.List;

import org.dalnovan.core.catalog.domain.Sku;

/**
 * The stock of one sku at one location: its quantity, the quantity held back, and the reserved
 * and fulfilled quantities.
 */
public interface Inventory extends Serializable {

    Long getId();

    void setId(Long id);

    Sku getSku();

    void setSku(Sku sku);

    Location getLocation();

    void setLocation(Location location);

    Integer getQuantity();

    void setQuantity(Integer quantity);

    Integer getRestrictQuantity();

    void setRestrictQuantity(Integer restrictQuantity);

    Integer getReservedQuantity();

    /**
     * The quantity less the restricted and reserved quantities, never below 0.
     */
    Integer getOrderableQuantity();

    List<InventoryReserve> getInventoryReserves();

    void setInventoryReserves(List<InventoryReserve> inventoryReserves);

    List<InventoryFulfill> getInventoryFulfills();

    void setInventoryFulfills(List<InventoryFulfill> inventoryFulfills);
}
