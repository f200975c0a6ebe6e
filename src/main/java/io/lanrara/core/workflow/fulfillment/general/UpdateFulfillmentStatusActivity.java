/*
 * Applies the status implied by the current workflow type to a fulfillment group and to every one
 * of its items, stamps the change time, and then notifies extension handlers with the updated
 * items. Handlers such as the inventory one read the group's status during that callback, so the
 * status must be written before the hook runs. It is not registered for the reject, revert or
 * complete processors.
 */
package io.lanrara.core.workflow.fulfillment.general;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.extension.FulfillmentExtensionHandler;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

@RegisterActivity(
        value = "generalUpdateFulfillmentStatusActivity",
        activities = {
                @RegisterActivity.Activity(processor = "fulfillmentApprove", priority = 1000 * 2),
                @RegisterActivity.Activity(processor = "fulfillmentCancel", priority = 1000 * 2),
                @RegisterActivity.Activity(processor = "fulfillmentDelivery", priority = 1000 * 3),
                @RegisterActivity.Activity(processor = "fulfillmentFulfill", priority = 1000 * 3),
                @RegisterActivity.Activity(processor = "fulfillmentRequest", priority = 1000 * 2)
        }
)
public class UpdateFulfillmentStatusActivity extends BaseFulfillmentActivity {

    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        FulfillmentSeed seed = context.getSeedData();
        FulfillmentWorkflowType workflowType = seed.getWorkflowType();
        // The workflow-to-status mapping lives in the base activity; the same value goes to the
        // group and to each item, so they stay in step.
        FulfillmentGroupStatusType statusType = super.getFulfillmentGroupStatusType(workflowType);
        FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();
        fulfillmentGroup.setStatus(statusType);
        fulfillmentGroup.setStatusChangedDate(LocalDateTime.now());

        // Assumes a non-null item list; VerifyFulfillmentActivity rejects groups whose item list
        // is null or empty.
        List<FulfillmentGroupItem> fulfillmentGroupItems = fulfillmentGroup.getFulfillmentGroupItems();
        fulfillmentGroupItems.forEach(fulfillmentGroupItem -> fulfillmentGroupItem.setStatus(statusType));

        // call extension
        ((FulfillmentExtensionHandler) extensionManager.getProxy()).postUpdateFulfillmentStatus(seed, fulfillmentGroupItems);

        return context;
    }

}
