/*
 * Gives templates a Spring-managed variable named inventory_alarm that lists the current
 * customer's inventory alarms one page at a time, leaving the lookup itself to the injected alarm
 * form service.
 */
package io.lanrara.core.inventory.web.expression;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.inventory.domain.dto.InventoryAlarmDTO;

import java.util.List;

import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.dalnovan.core.inventory.service.InventoryAlarmFormService;
import org.dalnovan.profile.core.service.CustomerUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InventoryAlarmVariableExpression implements BroadleafVariableExpression {

    @Autowired
    protected InventoryAlarmFormService inventoryAlarmFormService;

    @Override
    public String getName() {
        // Templates reach this object by this name, so renaming it changes what every template
        // must reference.
        return "inventory_alarm";
    }

    public List<InventoryAlarmDTO> getInventoryAlarms(int page, int pageSize, int pageListSize) {
        // The three page arguments go into a Paging built with the current request, and alarms are
        // fetched for whoever CustomerUtil reports as the current customer; an active request
        // context is needed to supply that request.
        return inventoryAlarmFormService.getInventoryAlarmDTOs(
                CustomerUtil.getCustomer(),
                new Paging(BroadleafRequestContext.getBroadleafRequestContext().getRequest(), page, pageSize, pageListSize));
    }
}
