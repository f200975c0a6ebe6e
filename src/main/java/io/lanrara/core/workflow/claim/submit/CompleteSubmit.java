/*
 * Last step of the return submit flow, priority 700 on returnSubmitProcessor. For RETURN claims it
 * refines the latest versioned order and raises the CLAIM_RETURN_SUBMITTED webhook. For every
 * claim type it then calls the extension handler's postProcessReturnSubmit.
 */
package io.lanrara.core.workflow.claim.submit;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.ClaimServiceExtensionHandler;

@RegisterActivity(value ="completeSubmitActivity", activities = {
        @RegisterActivity.Activity(processor = "returnSubmitProcessor", priority = 700)
})
public class CompleteSubmit extends AbstractClaimActivity {


    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        // Any exception is printed and rethrown, so the workflow fails and is rolled back. A
        // failure before the extension call skips that call.
        try {
            // The isLastClaim flag comes from the EstimateRefundDTO that PrepareSubmit stores. It
            // and the created claimed order must be set in the seed data before this runs.
            if (context.getSeedData().getClaim().getClaimType().equals(ClaimType.RETURN)) {

                // Update the latest versioned order with the refund information
                claimService.refineLatestVersionedOrder(
                        context.getSeedData().getCreatedClaimedOrder(),
                        context.getSeedData().getEstimateRefundDTO().isLastClaim());

                // The webhook is raised only after the order refinement succeeds, so a refine
                // failure sends no notification.
                WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_SUBMITTED, ((ClaimReturn) context.getSeedData().getClaim())).raise();
            }

            ((ClaimServiceExtensionHandler) extensionManager.getProxy()).postProcessReturnSubmit(context.getSeedData());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return context;
    }

}
