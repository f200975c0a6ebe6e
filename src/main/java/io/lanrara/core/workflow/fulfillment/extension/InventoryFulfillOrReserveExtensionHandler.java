/*
 * Moves reserved inventory forward when a fulfillment group's status changes. After the status
 * update, it reads the group's new status and passes the affected item ids to the inventory
 * reserve service for fulfillment or delivery. It is registered with the fulfillment manager at
 * priority 200.
 */
package io.lanrara.core.workflow.fulfillment.extension;

import io.lanrara.common.util.EnumTypeUtil;
import io.lanrara.core.inventory.service.InventoryReserveService;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(manager = "rcmFulfillmentExtensionManager", priority = 200)
public class InventoryFulfillOrReserveExtensionHandler implements FulfillmentExtensionHandler {

    @Autowired
    protected InventoryReserveService inventoryReserveService;

    @Override
    public ExtensionResultStatusType postUpdateFulfillmentStatus(FulfillmentSeed seed, List<FulfillmentGroupItem> fulfillmentGroupItems) {
        // The group status read here is the one UpdateFulfillmentStatusActivity set just before
        // calling this hook; statuses other than FULFILLED and DELIVERED cause no inventory call.
        if (EnumTypeUtil.equals(seed.getFulfillmentGroup().getStatus(), FulfillmentGroupStatusType.FULFILLED)) {
            inventoryReserveService.fulfillInventory(getTargetedFulfillmentGroupItemIds(fulfillmentGroupItems));
        } else if (EnumTypeUtil.equals(seed.getFulfillmentGroup().getStatus(), FulfillmentGroupStatusType.DELIVERED)) {
            inventoryReserveService.deliverInventory(getTargetedFulfillmentGroupItemIds(fulfillmentGroupItems));
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    protected List<Long> getTargetedFulfillmentGroupItemIds(List<FulfillmentGroupItem>  fulfillmentGroupItems) {
        // A null or empty list yields an empty, mutable list rather than null, so the service is
        // still called, with no ids.
        if (CollectionUtils.isEmpty(fulfillmentGroupItems)) {
            return new ArrayList<>();
        }

        return fulfillmentGroupItems.stream().map(FulfillmentGroupItem::getId).collect(Collectors.toList());
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
