/*
 * Declares the accessors for a reservation of a quantity against one Inventory, linked by id to a
 * fulfillment group item and carrying a confirmed flag. It adds SoftDelete and Historical
 * behaviour.
 */
package io.lanrara.core.inventory.domain;

import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.io.Serializable;

public interface InventoryReserve extends Serializable, SoftDelete, Historical {

    Long getId();

    void setId(Long id);

    Inventory getInventory();

    void setInventory(Inventory inventory);

    Long getFulfillmentGroupItemId();

    void setFulfillmentGroupItemId(Long fulfillmentGroupItemId);

    Boolean isConfirmed();

    void setConfirmed(Boolean confirmed);

    Integer getQuantity();

    void setQuantity(Integer quantity);

    /**
     * Returns a fixed 120 unless an implementation overrides it.
     */
    default Integer getRemovalPeriodDays() {
        return 120;
    }

}
