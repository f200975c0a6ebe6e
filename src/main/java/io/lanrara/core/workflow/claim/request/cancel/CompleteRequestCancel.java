/*
 * Last step of the return-request cancel flow. After the claim has been cancelled, it raises the
 * request-cancelled webhook event for the claim and then calls the extension handler's
 * post-processing hook with the request.
 */
package io.lanrara.core.workflow.claim.request.cancel;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimServiceExtensionHandler;

/**
 * Registered under the same processor as the validate (priority 100) and process (priority 200)
 * activities, with the highest priority value of the three.
 */
@RegisterActivity(
        value = "completeRequestCancelActivity",
        activities = @RegisterActivity.Activity(processor = "returnRequestCancelProcessor", priority = 400)
)
public class CompleteRequestCancel extends AbstractClaimActivity {

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        // Any exception from the webhook or the extension handler is printed and rethrown, so the
        // workflow fails and is rolled back.
        try {
            // The cast to ClaimReturn means this flow expects a return claim. The event is raised
            // before the extension hook, so a failure in the hook comes after the event has
            // already gone out.
            WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_REQUEST_CANCELLED, (ClaimReturn) context.getSeedData().getClaim()).raise();
            ((ClaimServiceExtensionHandler)extensionManager.getProxy()).postProcessRequestCancel(context.getSeedData());
        }
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        // The context is handed on unchanged; this step adds nothing to the request.
        return context;
    }

}
