/*
 * Moves a return claim into its received state as the middle step of returnReceiveProcessor, at
 * priority 200, between ValidateReceive (100) and CompleteReceive (400). The return status read
 * before the service call is kept in a ClaimActivityState under STAGE, so
 * ProcessReceiveRollbackHandler can put it back if the workflow fails. The claim returned by the
 * service then replaces the one on the seed.
 */
package io.lanrara.core.workflow.claim.receive;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.receive.rollback.ProcessReceiveRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(value = "processReceiveActivity",
  activities = {
    @RegisterActivity.Activity(processor = "returnReceiveProcessor", priority = 200)
  }
)
public class ProcessReceive extends AbstractClaimActivity {
  // Key shared with ProcessReceiveRollbackHandler, which looks this entry up in the state
  // configurations map.
  public static final String STAGE = ProcessReceive.class.getSimpleName();

  @Autowired
  protected ProcessReceiveRollbackHandler rollbackHandler;

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    Claim claim = context.getSeedData().getClaim();
    ClaimRequestDTO claimRequestDTO = context.getSeedData().getClaimRequest().getClaimRequestDTO();
    // Read before receiveClaimReturn, because this is the value a rollback must restore. The cast
    // throws ClassCastException for a claim that is not a ClaimReturn.
    ReturnStatusType returnStatusType = ((ClaimReturn) claim).getReturnStatusType();
    claim = claimService.receiveClaimReturn((ClaimReturn) claim, claimRequestDTO.getResponsibilityType());

    ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(STAGE, context.getSeedData().getTarget());
    // The rollback handler writes the status read before receiveClaimReturn back onto the claim
    // it finds through the request.
    if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
      // The state is handed to the state manager only when a handler is injected and automatic
      // registration is off.
      rollbackState.setReturnStatusType(returnStatusType);
      rollbackState.setRequest(context.getSeedData());
      getStateConfigurations().put(STAGE, rollbackState);
      ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
    }
    // Later activities in the processor, such as CompleteReceive, read the claim that the service
    // returned from the seed.
    context.getSeedData().setClaim(claim);
    return context;
  }
}
