/*
 * Middle sendback step, priority 200 on returnSendbackProcessor, between validateSendbackActivity
 * at 100 and completeSendbackActivity at 400. It collects the claim return through claimService
 * and places the returned claim back into the seed data. When rollback is registered by hand, it
 * also stores a ClaimActivityState under STAGE that holds the earlier return status and the
 * request. ProcessSendbackRollbackHandler later reads that entry.
 */
package io.lanrara.core.workflow.claim.sendback;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.sendback.rollback.ProcessSendbackRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(value = "processSendbackActivity", activities = {
        @RegisterActivity.Activity(processor = "returnSendbackProcessor", priority = 200)
})
public class ProcessSendback extends AbstractClaimActivity {

    // The simple class name is the key that ProcessSendbackRollbackHandler looks up. ModifyClaim
    // uses the fully qualified name instead, so the two stages never share a key.
    public static final String STAGE = ProcessSendback.class.getSimpleName();

    @Autowired
    protected ProcessSendbackRollbackHandler rollbackHandler;

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        ClaimOperationRequest request = context.getSeedData();
        Claim claim = context.getSeedData().getClaim();
        // Captured first, so the value kept for rollback is the status before collectClaimReturn
        // runs.
        ReturnStatusType returnStatusType = ((ClaimReturn) claim).getReturnStatusType();
        claim = claimService.collectClaimReturn((ClaimReturn) claim);

        ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(STAGE, request.getTarget());
        // With no handler, or with automatic registration on, the state object is built but
        // neither stored nor registered.
        if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
            // The rollback handler writes the status read before collectClaimReturn back onto the
            // claim it finds through the request.
            rollbackState.setReturnStatusType(returnStatusType);
            rollbackState.setRequest(request);
            getStateConfigurations().put(STAGE, rollbackState);

            // The whole shared state map is passed, so it may also carry entries from other
            // stages.
            ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
        }

        // Later steps, such as CompleteSendback, read the collected claim from the seed data.
        context.getSeedData().setClaim(claim);
        return context;
    }
}
