package io.lanrara.core.workflow.claim.request.cancel;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;

@RegisterActivity(
        value = "processRequestCancelActivity",
        activities = @RegisterActivity.Activity(processor = "returnRequestCancelProcessor", priority = 200)
)
public class ProcessRequestCancel extends AbstractClaimActivity {

    /**
     * This is the key ProcessRequestCancelRollbackHandler uses to find this stage's state, so
     * renaming the class changes the key.
     */
    public static final String STAGE = ProcessRequestCancel.class.getSimpleName();

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        Claim claim = context.getSeedData().getClaim();
        // The claim must be a ClaimReturn or the cast throws. The returned instance replaces the
        // seed claim for later activities.
        claim = claimService.cancelClaimReturn((ClaimReturn) claim);
        context.getSeedData().setClaim(claim);
        return context;
    }
}
