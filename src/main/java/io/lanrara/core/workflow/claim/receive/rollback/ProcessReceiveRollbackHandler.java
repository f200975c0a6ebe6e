/*
 * Undoes ProcessReceive when the workflow rolls back by restoring the claim's earlier return
 * status. ProcessReceive registers this handler along with a ClaimActivityState stored under its
 * STAGE key. This handler reads that entry, takes the claim from the saved request, writes the
 * saved status onto it and saves it through ClaimService.
 */
package io.lanrara.core.workflow.claim.receive.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.receive.ProcessReceive;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProcessReceiveRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

  @Autowired
  protected ClaimService claimService;

  @Override
  public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
    // MapUtils.isNotEmpty also accepts null. A null or empty map, or one without the
    // ProcessReceive entry, leaves the claim untouched and throws nothing.
    if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(ProcessReceive.STAGE)) {
      ClaimActivityState state = (ClaimActivityState) stateConfigurations.get(ProcessReceive.STAGE);
      Claim claim = state.getRequest().getClaim();
      // The cast assumes a return claim, just as ProcessReceive does.
      ClaimReturn claimReturn = (ClaimReturn) claim;
      claimReturn.setReturnStatusType(state.getReturnStatusType());
      claimService.save(claimReturn);
    }
  }
}
