/*
 * Data access contract for inventory alarms that link a customer to a SKU: creation and
 * persistence, customer-scoped listing and counting under a Paging object, lookup by customer and
 * SKU, batch reads by SKU, and a bulk result update over a list of alarm ids.
 */
package io.lanrara.core.inventory.dao;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.inventory.domain.InventoryAlarm;

import java.util.List;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.profile.core.domain.Customer;

public interface InventoryAlarmDao {
    InventoryAlarm create();

    InventoryAlarm findInventoryAlarmById(Long inventoryAlarmId);

    List<InventoryAlarm> getInventoryAlarmsByCustomer(Customer customer, Paging paging);

    Long getInventoryAlarmsCountByCustomer(Customer customer, Paging paging);


    void persist(InventoryAlarm inventoryAlarm);
    void merge(InventoryAlarm inventoryAlarm);
    void remove(InventoryAlarm inventoryAlarm);

    InventoryAlarm findInventoryAlarmByCustomerAndSku(Customer customer, Long skuId);

    Long getInventoryAlarmsCountBySku(Sku sku);
    List<InventoryAlarm> getInventoryAlarmsBySku(Sku sku, int pageSize, Long lastId);

    void updateInventoryAlarmResult(List<Long> alarmIds, Boolean result);

}
