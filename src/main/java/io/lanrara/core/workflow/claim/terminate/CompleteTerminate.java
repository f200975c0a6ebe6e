package io.lanrara.core.workflow.claim.terminate;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;

/**
 * This is the highest of the three returnTerminateProcessor priorities (100, 200, 300).
 */
@RegisterActivity(
                value = "completeTerminateActivity",
                activities = {
                        @RegisterActivity.Activity(processor = "returnTerminateProcessor", priority = 300)
                }
)
public class CompleteTerminate extends AbstractClaimActivity {

    /**
     * Raises the claim-return-terminated webhook event for the claim in the seed data.
     *
     * @param context the internal context shared by all activities
     * @return the unchanged context
     * @throws Exception
     */
    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        // The cast requires the seed's claim to be a ClaimReturn. Any other claim type throws
        // ClassCastException before the event is raised.
        WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_TERMINATED, (ClaimReturn)context.getSeedData().getClaim()).raise();
        return context;
    }
}
