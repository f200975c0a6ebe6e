/*
 * First activity of returnReceiveProcessor, at priority 100. It reads the request DTO and the
 * claim from the seed but checks neither, so it returns the context unchanged unless the getter
 * chain meets a null.
 */
package io.lanrara.core.workflow.claim.receive;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;

@RegisterActivity(value = "returnValidateReceiveActivity",
  activities = {
    @RegisterActivity.Activity(processor = "returnReceiveProcessor", priority = 100)
  }
)
public class ValidateReceive extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    ClaimRequestDTO claimRequestDTO = context.getSeedData().getClaimRequest().getClaimRequestDTO();
    Claim claim = context.getSeedData().getClaim();

    return context;
  }
}
