/*
 * First sendback step, priority 100 on returnSendbackProcessor. It reads the claim request DTO and
 * the claim from the seed data and returns the context as it came. A seed with no claim request
 * fails here with a NullPointerException.
 */
package io.lanrara.core.workflow.claim.sendback;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;

@RegisterActivity(value = "validateSendbackActivity", activities = {
        @RegisterActivity.Activity(processor = "returnSendbackProcessor", priority = 100)
})
public class ValidateSendback extends AbstractClaimActivity {

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        ClaimRequestDTO claimRequestDTO = context.getSeedData().getClaimRequest().getClaimRequestDTO();
        Claim claim = context.getSeedData().getClaim();

        return context;
    }

}
