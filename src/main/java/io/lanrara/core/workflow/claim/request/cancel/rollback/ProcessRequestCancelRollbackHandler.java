/*
 * Undoes ProcessRequestCancel by putting back the return status it recorded before the claim was
 * cancelled. It looks up the ClaimActivityState saved under ProcessRequestCancel.STAGE, writes the
 * saved status onto the request's claim and persists that claim through ClaimService.
 */
package io.lanrara.core.workflow.claim.request.cancel.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.cancel.ProcessRequestCancel;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessRequestCancelRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

    @Autowired
    protected ClaimService claimService;

    @Override
    public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // If the map is null or empty, or lacks the stage key, nothing is restored and no
        // exception is thrown.
        if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(ProcessRequestCancel.STAGE)) {
            ClaimActivityState state = (ClaimActivityState) stateConfigurations.get(ProcessRequestCancel.STAGE);
            // The claim comes from the request saved in the state, not from processContext. The
            // cast assumes a return claim, as the cancel step does.
            Claim claim = state.getRequest().getClaim();
            ClaimReturn claimReturn = (ClaimReturn) claim;
            claimReturn.setReturnStatusType(state.getReturnStatusType());
            // The save persists the restored status; its return value is not kept.
            claimService.save(claimReturn);
        }
    }
}
