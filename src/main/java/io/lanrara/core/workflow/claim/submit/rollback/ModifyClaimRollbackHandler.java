package io.lanrara.core.workflow.claim.submit.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.submit.ModifyClaim;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.service.ClaimService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ModifyClaimRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

    @Autowired
    protected ClaimService claimService;
    /**
     * Restores the claim's refund data from the clone stored by the modify stage.
     *
     * @param work    the {@link Activity} whose error handler is rolling back
     * @param context the {@link ProcessContext} containing the state of the originating problem
     * @throws RollbackFailureException failure rolling back state
     */
    @Override
    public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> work, ProcessContext<ClaimOperationRequest> context, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // Nothing is restored unless the modify stage recorded its state; a null or empty map
        // leaves the claim unchanged.
        if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(ModifyClaim.STAGE)) {
            ClaimActivityState state = (ClaimActivityState)stateConfigurations.get(ModifyClaim.STAGE);
            Claim claim = state.getRequest().getClaim();
            // This needs the modify stage to have stored its pre-change copy under "CLONED_CLAIM".
            // If it is absent, the copying below throws NullPointerException.
            Claim clonedClaim = (Claim) state.getAttributes().get(ModifyClaim.CLONED_CLAIM);

            // The claim's current collections are emptied before the cloned ones are set, so
            // entries added during modification are also dropped from the list instances the claim
            // held.
            claim.getRefundPayments().clear();
            claim.getBrokenOffers().clear();

            claim.setRefundAmount(clonedClaim.getRefundAmount());
            claim.setImputedFulfillmentFee(clonedClaim.getImputedFulfillmentFee());
            claim.setBrokenOffers(clonedClaim.getBrokenOffers());
            claim.setRefundPayments(clonedClaim.getRefundPayments());
            // Persists the restored refund amount, fee, broken offers and refund payments
            // together.
            claimService.save(claim);
        }
    }
}
