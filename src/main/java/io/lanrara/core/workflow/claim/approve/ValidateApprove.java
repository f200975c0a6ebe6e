/*
 * First approve step: it reads the claim request's DTO and the claim from the request without
 * changing anything.
 */
package io.lanrara.core.workflow.claim.approve;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

/**
 * Priority 100 runs this before ProcessApprove (200) in returnApproveProcessor.
 */
@RegisterActivity(value = "returnValidateApproveActivity",
    activities = @RegisterActivity.Activity(processor = "returnApproveProcessor", priority = 100))
public class ValidateApprove extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    // A null claim request throws NullPointerException here, ending the run before ProcessApprove;
    // the claim read below is not checked.
    context.getSeedData().getClaimRequest().getClaimRequestDTO();
    context.getSeedData().getClaim();
    return context;
  }
}
