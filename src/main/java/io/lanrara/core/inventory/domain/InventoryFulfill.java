/*
 * Declares a record of stock taken from one inventory for one fulfillment group item: the
 * quantity, whether it was fulfilled or delivered, and whether the record is complete.
 */
package io.lanrara.core.inventory.domain;

import io.lanrara.core.inventory.domain.type.FulfillType;

import java.io.Serializable;

import org.dalnovan.core.order.domain.FulfillmentGroupItem;

/**
 * A quantity of an inventory taken out for a fulfillment group item.
 */
public interface InventoryFulfill extends Serializable {

    Long getId();

    void setId(Long id);

    Inventory getInventory();

    void setInventory(Inventory inventory);

    FulfillmentGroupItem getFulfillmentGroupItem();

    void setFulfillmentGroupItem(FulfillmentGroupItem fulfillmentGroupItem);

    Integer getQuantity();

    void setQuantity(Integer quantity);

    FulfillType getFulfillType();

    /**
     * The setter takes the type code string, such as FulfillType.DELIVERED.getType(), while the
     * getter returns a FulfillType.
     */
    void setFulfillType(String fulfillType);

    Boolean isComplete();

    void setComplete(Boolean complete);
}
