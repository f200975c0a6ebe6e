/*
 * Approves a return claim and records how to undo it. The return status is read before
 * claimService.approveClaimReturn runs, then saved with the request in a ClaimActivityState. That
 * state is registered with the state manager so ProcessApproveRollbackHandler can restore the
 * status if the workflow later fails. The approved claim then replaces the one in the request for
 * the later steps.
 */
package io.lanrara.core.workflow.claim.approve;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.approve.rollback.ProcessApproveRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(value = "returnProcessApproveActivity",
    activities = @RegisterActivity.Activity(processor = "returnApproveProcessor", priority = 200))
public class ProcessApprove extends AbstractClaimActivity {

  /**
   * Key of this step's state in the state configurations; the rollback handler looks it up by the
   * same key.
   */
  public static final String STAGE = ProcessApprove.class.getSimpleName();

  @Autowired
  protected ProcessApproveRollbackHandler rollbackHandler;

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    ClaimOperationRequest request = context.getSeedData();
    Claim claim = context.getSeedData().getClaim();
    // This cast throws ClassCastException if the claim is not a ClaimReturn.
    ReturnStatusType returnStatusType = ((ClaimReturn) claim).getReturnStatusType();
    claim = claimService.approveClaimReturn((ClaimReturn) claim);

    ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(STAGE, request.getTarget());

    // State is registered here only when a handler is injected and automatic registration is off.
    if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
      // The recorded status is the one read before approveClaimReturn, and the rollback handler
      // finds the claim through the request.
      rollbackState.setReturnStatusType(returnStatusType);
      rollbackState.setRequest(request);
      getStateConfigurations().put(STAGE, rollbackState);
      ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
    }

    context.getSeedData().setClaim(claim);
    return context;
  }
}
