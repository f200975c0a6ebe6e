package io.lanrara.core.inventory.domain;

import java.io.Serializable;

/**
 * A sku back in stock whose restock alarms are still to be sent.
 */
public interface InventoryAlarmTarget extends Serializable {

    Long getId();
}
