// Stand-in for the framework's class of the same name: a customer's restock alarms.
package org.dalnovan.core.inventory.service;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.inventory.domain.dto.InventoryAlarmDTO;

import java.util.List;

import org.dalnovan.profile.core.domain.Customer;

public interface InventoryAlarmFormService {

    List<InventoryAlarmDTO> getInventoryAlarmDTOs(Customer customer, Paging paging);
}
