package io.lanrara.core.inventory.dao;

import io.lanrara.core.inventory.domain.InventoryAlarmTarget;

import java.util.List;

/**
 * Reads and writes the skus whose restock alarms are to be sent.
 */
public interface InventoryAlarmTargetDao {

    InventoryAlarmTarget create();

    void persist(InventoryAlarmTarget target);

    void merge(InventoryAlarmTarget target);

    void remove(InventoryAlarmTarget inventoryAlarmTarget);

    /**
     * The targets not sent yet.
     */
    Long getCountInventoryAlarmTarget();

    /**
     * Up to pageSize targets not sent yet, with ids above lastId, by ascending id.
     */
    List<InventoryAlarmTarget> getInventoryAlarmTargets(int pageSize, Long lastId);

    void updateSuccessInventoryAlarmTarget(List<Long> targetIds);

    InventoryAlarmTarget findInventoryAlarmTargetBySku(Long skuId);
}
