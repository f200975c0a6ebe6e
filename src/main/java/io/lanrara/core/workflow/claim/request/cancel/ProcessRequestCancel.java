/*
 * Cancels the return claim carried by the request and, when a rollback handler is wired in,
 * records what is needed to undo that. The status is read before cancelClaimReturn runs and is
 * stored in a ClaimActivityState under STAGE. That state is registered with the state manager
 * together with ProcessRequestCancelRollbackHandler, which reads the same key. The claim returned
 * by the service then replaces the one in the request.
 */
package io.lanrara.core.workflow.claim.request.cancel;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.cancel.rollback.ProcessRequestCancelRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(
        value = "processRequestCancelActivity",
        activities = @RegisterActivity.Activity(processor = "returnRequestCancelProcessor", priority = 200)
)
public class ProcessRequestCancel extends AbstractClaimActivity {

    /**
     * Key shared with ProcessRequestCancelRollbackHandler; both sides must use this value for the
     * handler to find the saved state.
     */
    public static final String STAGE = ProcessRequestCancel.class.getSimpleName();

    @Autowired
    protected ProcessRequestCancelRollbackHandler rollbackHandler;

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        Claim claim = context.getSeedData().getClaim();
        // Captured before the cancel call so the pre-cancel status is kept for rollback; reading
        // it afterwards would give the status left by the cancellation.
        ReturnStatusType returnStatusType = ((ClaimReturn) claim).getReturnStatusType();
        // The variable now holds the service's result, which is written back into the request at
        // the end.
        claim = claimService.cancelClaimReturn((ClaimReturn) claim);

        ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(STAGE, context.getSeedData().getTarget());
        // The rollback handler writes the status read before cancelClaimReturn back onto the claim
        // it finds through the request.
        if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
            rollbackState.setReturnStatusType(returnStatusType);
            rollbackState.setRequest(context.getSeedData());
            // Put into the activity's state map before registration so that the handler receives
            // it through its stateConfigurations argument.
            getStateConfigurations().put(STAGE, rollbackState);
            ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
        }
        // Later activities, such as the completion step, read the claim returned by
        // cancelClaimReturn from the request.
        context.getSeedData().setClaim(claim);
        return context;
    }
}
