/*
 * Records an audit entry for each fulfillment processor run: a new tracking row linked to the
 * group, holding the group's current status and a message naming the workflow bean. Failures while
 * creating or persisting the entry are logged and swallowed, so a failed audit write does not
 * abort the workflow. For request, approve, fulfill and delivery, its priority lies between those
 * of the status update and completion activities. Reject, revert and complete have no status
 * update, so the entry records the status the group already holds.
 */
package io.lanrara.core.workflow.fulfillment.general;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.fulfillment.service.FulfillmentTrackingService;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;

import java.util.logging.Logger;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTracking;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(
        value = "generalUpdateFulfillmentStatusTrackingActivity",
        activities = {
                @RegisterActivity.Activity(processor = "fulfillmentRequest", priority = 2500),
                @RegisterActivity.Activity(processor = "fulfillmentApprove", priority = 2500),
                @RegisterActivity.Activity(processor = "fulfillmentFulfill", priority = 3500),
                @RegisterActivity.Activity(processor = "fulfillmentDelivery", priority = 3500),
                @RegisterActivity.Activity(processor = "fulfillmentComplete", priority = 2500),
                @RegisterActivity.Activity(processor = "fulfillmentReject", priority = 2500),
                @RegisterActivity.Activity(processor = "fulfillmentRevert", priority = 2500),
                @RegisterActivity.Activity(processor = "fulfillmentCancel", priority = 2500)
        }
)
public class UpdateFulfillmentStatusTrackingActivity extends BaseFulfillmentActivity {
    // Uses java.util.logging rather than an inherited logger; errors are written at info level.
    private static final Logger log = Logger.getLogger(UpdateFulfillmentStatusTrackingActivity.class.getName());

    @Autowired
    protected FulfillmentTrackingService fulfillmentTrackingService;

    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        FulfillmentSeed seed = context.getSeedData();
        FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();

        try {

            FulfillmentGroupStatusTracking tracking = fulfillmentTrackingService.create();
            tracking.setFulfillmentGroup(fulfillmentGroup);
            // Reads the status already on the group, so the entry reflects whatever the status
            // activity set, if it ran for this processor.
            tracking.setStatus(fulfillmentGroup.getStatus());
            // If getBeanName returns fulfillmentApprove, the message is "[fulfillmentApprove]
            // UpdateFulfillmentStatusTrackingActivity".
            tracking.setMessage("[" + seed.getWorkflowType().getBeanName() + "]" + " UpdateFulfillmentStatusTrackingActivity");
            fulfillmentTrackingService.persist(tracking);
        } catch (Exception e) {
            log.info(seed.getWorkflowType().getBeanName() + " error occur.");
            e.printStackTrace();
        }

        return context;
    }

}
