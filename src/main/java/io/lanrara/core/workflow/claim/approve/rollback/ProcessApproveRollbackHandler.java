/*
 * Undoes ProcessApprove when the approve workflow rolls back. It takes the ClaimActivityState that
 * step stored under ProcessApprove.STAGE, puts the recorded pre-approval status back on the
 * request's claim and saves the claim through claimService.
 */
package io.lanrara.core.workflow.claim.approve.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.approve.ProcessApprove;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessApproveRollbackHandler implements RollbackHandler<ClaimOperationRequest> {
  @Autowired
  protected ClaimService claimService;

  @Override
  public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
    // With a null or empty map, or no entry under ProcessApprove.STAGE, the rollback does nothing.
    if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(ProcessApprove.STAGE)) {
      final ClaimActivityState state = (ClaimActivityState) stateConfigurations.get(ProcessApprove.STAGE);
      // The request is the same object ProcessApprove updated, so once that step got past setClaim
      // this is the claim approveClaimReturn returned.
      final Claim claim = state.getRequest().getClaim();
      ClaimReturn claimReturn = (ClaimReturn) claim;
      // Only the status is reverted; any other changes the approval made to this claim object are
      // left as they are.
      claimReturn.setReturnStatusType(state.getReturnStatusType());
      claimService.save(claimReturn);
    }
  }
}
