/*
 * Guards every fulfillment processor. It checks that the seed carries a workflow type and a
 * fulfillment group, that the group has items, and that its current status allows the workflow. At
 * the first failed check it throws a FulfillmentException with a specific error code, and only
 * after all checks pass does it run the extension handlers' verify hook. It is registered at
 * priority 1000 for all eight processors, the lowest value among these activities.
 */
package io.lanrara.core.workflow.fulfillment.general;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.fulfillment.service.FulfillmentService;
import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.extension.FulfillmentExtensionHandler;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.order.domain.FulfillmentGroup;

@RegisterActivity(
        value = "generalVerifyFulfillmentActivity",
        activities = {
                @RegisterActivity.Activity(processor = "fulfillmentApprove", priority = 1000 * 1),
                @RegisterActivity.Activity(processor = "fulfillmentCancel", priority = 1000 * 1),
                @RegisterActivity.Activity(processor = "fulfillmentDelivery", priority = 1000 * 1),
                @RegisterActivity.Activity(processor = "fulfillmentFulfill", priority = 1000 * 1),
                @RegisterActivity.Activity(processor = "fulfillmentReject", priority = 1000 * 1),
                @RegisterActivity.Activity(processor = "fulfillmentRequest", priority = 1000 * 1),
                @RegisterActivity.Activity(processor = "fulfillmentRevert", priority = 1000 * 1),
                @RegisterActivity.Activity(processor = "fulfillmentComplete", priority = 1000 * 1)
        }
)
public class VerifyFulfillmentActivity extends BaseFulfillmentActivity {

    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        FulfillmentSeed seed = context.getSeedData();
        FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();
        FulfillmentWorkflowType workflowType = seed.getWorkflowType();

        // The checks run in this order so each later one can dereference what the earlier ones
        // proved non-null; a seed lacking both type and group reports the missing type.
        if(workflowType == null) {
            throw new FulfillmentException(FulfillmentService.FULFILLMENT_WORKFLOW_TYPE_NOT_EXIST, seed);
        }

        if (fulfillmentGroup == null) {
            throw new FulfillmentException(FulfillmentService.FULFILLMENT_GROUP_NOT_EXIST, seed);
        }

        if (CollectionUtils.isEmpty(fulfillmentGroup.getFulfillmentGroupItems())) {
            throw new FulfillmentException(FulfillmentService.FULFILLMENT_GROUP_ITEM_NOT_EXIST, seed);
        }

        // isValidStatus comes from the base activity and decides which current group statuses each
        // workflow type accepts.
        if (!isValidStatus(seed.getWorkflowType(), fulfillmentGroup.getStatus())) {
            throw new FulfillmentException(FulfillmentService.INVALID_FG_STATUS, seed);
        }

        ((FulfillmentExtensionHandler) extensionManager.getProxy()).verifyFulfillmentProcess(workflowType, context);
        // The verify hook's return value is ignored here, so a handler can stop the process only
        // by throwing.
        return context;
    }

}
