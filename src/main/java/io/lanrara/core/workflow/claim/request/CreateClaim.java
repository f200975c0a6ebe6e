/*
 * Creates the claim for a cancel or return request at priority 300 in both request processors. The
 * new claim is put on the seed for later activities, and its number is added to the seed's result.
 * Its id and the request are saved under STAGE for CreateClaimRollbackHandler, which is registered
 * with the state manager when the workflow is not set to register it automatically.
 */
package io.lanrara.core.workflow.claim.request;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.rollback.CreateClaimRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.call.ClaimResultDTO;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(value = "createClaimActivity",
  activities = {
    @RegisterActivity.Activity(processor = "cancelRequestProcessor", priority = 300),
    @RegisterActivity.Activity(processor = "returnRequestProcessor", priority = 300)
  }
)
public class CreateClaim extends AbstractClaimActivity {
  public static final String STAGE = CreateClaim.class.getSimpleName();

  @Autowired
  protected CreateClaimRollbackHandler rollbackHandler;

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    ClaimOperationRequest request = context.getSeedData();
    Claim claim = claimService.createClaim(request.getTarget(), request);
    request.setClaim(claim);
    ClaimResultDTO result = request.getResult();
    // The result must already be set on the request; otherwise this throws NullPointerException.
    result.withClaimNumber(claim.getClaimNumber());
    // The state is built on every run but reaches the state manager only when a handler is
    // injected and automatic registration is off.
    ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(STAGE, request.getTarget());

    /* Claimed Order : process state configurations */
    if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
      rollbackState.setClaimId(claim.getId());
      rollbackState.setRequest(request);
      getStateConfigurations().put(STAGE, rollbackState);
      ActivityStateManagerImpl.getStateManager()
        .registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
    }
    return context;
  }

}
