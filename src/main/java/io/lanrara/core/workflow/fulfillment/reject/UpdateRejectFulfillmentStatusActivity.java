/*
 * Registered as the "fulfillmentReject" activity at priority 2000, it takes the status that the
 * inherited lookup derives from the seed's workflow type. It gives that status to the fulfillment
 * group, and then only to the group items named by the seed's error items.
 */
package io.lanrara.core.workflow.fulfillment.reject;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;

import java.util.List;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

@RegisterActivity(
        value = "updateRejectFulfillmentStatusActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "fulfillmentReject",
                        priority = 2000
                )
        }
)
public class UpdateRejectFulfillmentStatusActivity extends BaseFulfillmentActivity {
    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        FulfillmentSeed seed = context.getSeedData();
        FulfillmentGroupStatusType statusType = super.getFulfillmentGroupStatusType(seed.getWorkflowType());
        FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();
        // The group's status is set before any item is checked, and it is set whatever the error
        // items hold.
        fulfillmentGroup.setStatus(statusType);

        List<FulfillmentGroupItem> fulfillmentGroupItems = fulfillmentGroup.getFulfillmentGroupItems();
        // Each item is compared against every error item by fulfillment group item id, and items
        // with no match keep their status. For example, with items 10, 11 and 12 and one error
        // item for 11, only item 11 changes. A duplicate match just sets the same status again.
        fulfillmentGroupItems.forEach(fulfillmentGroupItem ->
                seed.getErrorItems().stream()
                        .filter(errorItem -> errorItem.getFulfillmentGroupItemId().equals(fulfillmentGroupItem.getId()))
                        .forEach(errorItem -> fulfillmentGroupItem.setStatus(statusType)));

        // The group and its items are changed on the seed's own objects, so the same context is
        // returned.
        return context;
    }
}
