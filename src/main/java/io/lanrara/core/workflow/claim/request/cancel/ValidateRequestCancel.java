/*
 * First of the three activities registered under the return-request cancel processor; it hands the
 * context on unchanged.
 */
package io.lanrara.core.workflow.claim.request.cancel;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

/**
 * Priority 100 is the lowest value among the activities registered under
 * returnRequestCancelProcessor.
 */
@RegisterActivity(
        value = "returnValidateRequestCancelActivity",
        activities = @RegisterActivity.Activity(processor = "returnRequestCancelProcessor", priority = 100)
)
public class ValidateRequestCancel extends AbstractClaimActivity {

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        // The request and claim are only read here; no checks are applied.
        context.getSeedData().getClaimRequest().getClaimRequestDTO();
        context.getSeedData().getClaim();

        // The same context object it received is returned.
        return context;
    }
}
