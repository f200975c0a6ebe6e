/*
 * Submit step at priority 400 on returnSubmitProcessor. It reloads the claim by id, clones it, and
 * submits the reloaded claim through claimService.submitClaimReturn. It then puts the submitted
 * claim into the request. When rollback is registered by hand, it stores the pre-submit clone, the
 * claim id and the request under STAGE for ModifyClaimRollbackHandler.
 */
package io.lanrara.core.workflow.claim.submit;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.submit.rollback.ModifyClaimRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.Order;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(value = "modifyClaimActivity", activities = {
        @RegisterActivity.Activity(processor = "returnSubmitProcessor", priority = 400)
})
public class ModifyClaim extends AbstractClaimActivity {

    // Fully qualified class name, unlike ProcessSendback's simple name.
    public static final String STAGE = ModifyClaim.class.getName();
    // Attribute key under which the pre-submit clone is kept in the rollback state.
    public static final String CLONED_CLAIM ="CLONED_CLAIM";

    @Autowired
    protected ModifyClaimRollbackHandler rollbackHandler;

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        ClaimOperationRequest request = context.getSeedData();
        Claim claim = request.getClaim();

        // Reload the claim and keep a clone of it for rollback
        Claim reloadClaim = claimService.findClaimById(claim.getId());
        // The clone comes from the reloaded claim, so rollback holds the persisted state from
        // before submission, not the request's copy. The id must match a stored claim, or
        // reloadClaim is null and clone() throws.
        Claim clonedClaim = reloadClaim.clone();
        // submitClaimReturn receives the whole request, so the reloaded claim is put in first.
        request.setClaim(reloadClaim);

        claim = claimService.submitClaimReturn(request);
        request.setClaim(claim);


        ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(STAGE, request.getTarget());
        if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
            // This is the id of the claim that submitClaimReturn returned.
            rollbackState.setClaimId(claim.getId());
            rollbackState.getAttributes().put(CLONED_CLAIM, clonedClaim);
            rollbackState.setRequest(request);
            getStateConfigurations().put(STAGE, rollbackState);
            ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
        }

        return context;
    }

}
