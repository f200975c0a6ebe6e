/*
 * Final step of the return sendback flow, registered on returnSendbackProcessor at priority 400,
 * the highest of the three sendback activities. It raises the CLAIM_RETURN_SENDBACK webhook for
 * the claim in the seed data and then hands the whole request to the extension handler's
 * postProcessReturnSendback. The claim must be a ClaimReturn, or the cast throws before either
 * call.
 */
package io.lanrara.core.workflow.claim.sendback;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimServiceExtensionHandler;

@RegisterActivity(value ="completeSendbackActivity", activities = {
        @RegisterActivity.Activity(processor = "returnSendbackProcessor", priority = 400)
})
public class CompleteSendback extends AbstractClaimActivity {


    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        // Failures here are printed and rethrown, so they fail the workflow and it is rolled back.
        // If raising the webhook throws, postProcessReturnSendback is skipped.
        try {
            WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_SENDBACK, (ClaimReturn) context.getSeedData().getClaim()).raise();
            ((ClaimServiceExtensionHandler) extensionManager.getProxy()).postProcessReturnSendback(context.getSeedData());
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing the same exception object keeps its original type and stack for the
            // workflow engine.
            throw e;
        }
        return context;
    }

}
