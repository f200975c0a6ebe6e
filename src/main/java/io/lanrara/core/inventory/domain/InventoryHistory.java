/*
 * Declares the accessors for a history record of one inventory: the inventory's id, previous,
 * requested, resulting and reserved quantities, and the manage type. It extends Historical and
 * Serializable.
 */
package io.lanrara.core.inventory.domain;

import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.core.inventory.domain.type.InventoryManageType;

import java.io.Serializable;

public interface InventoryHistory extends Serializable, Historical {
    Long getId();
    void setId(Long id);
    Long getInventoryId();
    void setInventoryId(Long inventoryId);
    Integer getPreviousQuantity();
    void setPreviousQuantity(Integer previousQuantity);
    Integer getRequestedQuantity();
    void setRequestedQuantity(Integer requestedQuantity);
    Integer getQuantity();
    void setQuantity(Integer quantity);
    Integer getReservedQuantity();
    void setReservedQuantity(Integer reservedQuantity);

    InventoryManageType getInventoryManageType();
    void setInventoryManageType(InventoryManageType inventoryManageType);

    /**
     * Returns a fixed 120 unless an implementation overrides it. InventoryReserve declares the
     * same default.
     */
    default Integer getRemovalPeriodDays() {
        return 120;
    }
}
