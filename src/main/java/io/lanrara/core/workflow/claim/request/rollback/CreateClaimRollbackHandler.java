/*
 * Rollback for the CreateClaim step. Rather than deleting the created claim, it archives it and
 * clears the claim number on the request's result. The state is found under CreateClaim.STAGE, the
 * claim and the result both come from the request stored in that state, and ClaimService persists
 * the archived claim.
 */
package io.lanrara.core.workflow.claim.request.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.CreateClaim;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.service.ClaimService;
import org.dalnovan.core.order.service.OrderService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CreateClaimRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

    @Autowired
    protected ClaimService claimService;

    @Autowired
    protected OrderService orderService;

    @Override
    public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // With no state map, or no entry for CreateClaim.STAGE, the handler does nothing.
        if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(CreateClaim.STAGE)) {
            ClaimActivityState state = (ClaimActivityState) stateConfigurations.get(CreateClaim.STAGE);
            Claim claim = state.getRequest().getClaim();
            // Clears the claim number on the result so that the result no longer reports a number
            // for the claim being archived.
            state.getRequest().getResult().withClaimNumber(null);
            // The claim is kept and flagged as archived instead of being removed; the save that
            // follows persists the flag.
            claim.setArchived(true);
            claimService.save(claim);
        }
    }
}
