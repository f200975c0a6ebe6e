/*
 * Copies an alarm's id and its sku's id for a page. An alarm whose sku is null makes the
 * constructor throw.
 */
package io.lanrara.core.inventory.domain.dto;

import io.lanrara.core.inventory.domain.InventoryAlarm;

import java.io.Serializable;

import lombok.Getter;

/**
 * A restock alarm as a page shows it.
 */
@Getter
public class InventoryAlarmDTO implements Serializable {

    protected Long inventoryAlarmId;

    protected Long skuId;

    public InventoryAlarmDTO(final InventoryAlarm alarm) {
        this.inventoryAlarmId = alarm.getId();
        this.skuId = alarm.getSku().getId();
    }
}
