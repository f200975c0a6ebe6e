/*
 * Step at priority 200 in returnRejectProcessor that always throws a WorkflowException with
 * PROCESS_IS_NOT_AVAILABLE without touching the context. Any run of that processor that reaches
 * this step fails here.
 */
package io.lanrara.core.workflow.claim.reject;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

@RegisterActivity(value = "processRejectActivity",
  activities = {
    @RegisterActivity.Activity(processor = "returnRejectProcessor", priority = 200)
  }
)
public class ProcessReject extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    throw new WorkflowException(WorkflowErrorType.PROCESS_IS_NOT_AVAILABLE);
  }
}
