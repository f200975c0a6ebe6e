/*
 * Runs the completion hook of the registered extension handlers. Then, when the workflow type maps
 * to a webhook endpoint, it raises a webhook event carrying the fulfillment group. It is
 * registered for all eight fulfillment processors, at priority 4000 for delivery and fulfill and
 * 3000 for the rest.
 */
package io.lanrara.core.workflow.fulfillment.general;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.extension.FulfillmentExtensionHandler;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

@RegisterActivity(
        value = "generalCompleteFulfillmentActivity",
        activities = {
                @RegisterActivity.Activity(processor = "fulfillmentApprove", priority = 1000 * 3),
                @RegisterActivity.Activity(processor = "fulfillmentCancel", priority = 1000 * 3),
                @RegisterActivity.Activity(processor = "fulfillmentDelivery", priority = 1000 * 4),
                @RegisterActivity.Activity(processor = "fulfillmentFulfill", priority = 1000 * 4),
                @RegisterActivity.Activity(processor = "fulfillmentReject", priority = 1000 * 3),
                @RegisterActivity.Activity(processor = "fulfillmentRequest", priority = 1000 * 3),
                @RegisterActivity.Activity(processor = "fulfillmentRevert", priority = 1000 * 3),
                @RegisterActivity.Activity(processor = "fulfillmentComplete", priority = 1000 * 3)
        }
)
public class CompleteFulfillmentActivity extends BaseFulfillmentActivity {

    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        // Handlers such as the reward credit one check the workflow type themselves, so it is
        // passed alongside the context.
        FulfillmentSeed seed = context.getSeedData();
        FulfillmentWorkflowType workflowType = seed.getWorkflowType();
        ((FulfillmentExtensionHandler) extensionManager.getProxy()).completeFulfillmentProcess(workflowType, context);

        // The hook's result is ignored; if the hook throws, execution leaves this method before
        // the event is raised. Workflow types without an endpoint type raise no event.
        if (workflowType.getEndpointType() != null) {
            WebhookCoreEvent.event(
                    workflowType.getEndpointType(),
                    seed.getFulfillmentGroup()
            ).raise();
        }

        return context;
    }

}
