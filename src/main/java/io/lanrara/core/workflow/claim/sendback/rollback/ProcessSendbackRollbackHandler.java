/*
 * Undo step for ProcessSendback. It finds the ClaimActivityState stored under
 * ProcessSendback.STAGE, writes its saved return status onto the claim held by the stored request,
 * and saves that claim through claimService. If nothing is stored under that key, it does nothing.
 */
package io.lanrara.core.workflow.claim.sendback.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.sendback.ProcessSendback;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessSendbackRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

    @Autowired
    protected ClaimService claimService;

    @Override
    public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // MapUtils.isNotEmpty is false for a null map as well as an empty one. A rollback that
        // runs before ProcessSendback registered its state is therefore a no-op.
        if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(ProcessSendback.STAGE)) {
            ClaimActivityState state = (ClaimActivityState)stateConfigurations.get(ProcessSendback.STAGE);

            // The claim comes from the live request, not a snapshot, so it is whatever claim the
            // request holds when rollback runs.
            Claim claim = state.getRequest().getClaim();

            // The stored claim must be a ClaimReturn; any other subtype throws ClassCastException.
            ClaimReturn claimReturn = (ClaimReturn)claim;
            claimReturn.setReturnStatusType(state.getReturnStatusType());
            claimService.save(claimReturn);
        }
    }
}
