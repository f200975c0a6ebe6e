// Stand-in for the framework's class of the same name: a customer's restock alarms, a page at a time, from the alarm
// DAO.
package org.dalnovan.core.inventory.service;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.inventory.dao.InventoryAlarmDao;
import io.lanrara.core.inventory.domain.dto.InventoryAlarmDTO;

import java.util.List;
import java.util.stream.Collectors;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blInventoryAlarmFormService")
public class InventoryAlarmFormServiceImpl implements InventoryAlarmFormService {

    @Autowired
    protected InventoryAlarmDao inventoryAlarmDao;

    @Override
    public List<InventoryAlarmDTO> getInventoryAlarmDTOs(final Customer customer, final Paging paging) {
        return inventoryAlarmDao.getInventoryAlarmsByCustomer(customer, paging).stream().map(InventoryAlarmDTO::new)
                .collect(Collectors.toList());
    }
}
