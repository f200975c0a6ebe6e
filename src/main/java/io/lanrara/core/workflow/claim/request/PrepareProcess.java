/*
 * Estimates the refund for a cancel or return request at priority 200 in both request processors.
 * The estimate is stored on the seed, where CompleteRequest later reads its last-claim flag. A
 * failed estimate stops the workflow with a WorkflowException that carries the estimate's own
 * error.
 */
package io.lanrara.core.workflow.claim.request;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.service.call.EstimateRefundDTO;

@RegisterActivity(value = "prepareProcessActivity",
  activities = {
    @RegisterActivity.Activity(processor = "cancelRequestProcessor", priority = 200),
    @RegisterActivity.Activity(processor = "returnRequestProcessor", priority = 200)
  }
)
public class PrepareProcess extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    ClaimOperationRequest request = context.getSeedData();
    setEstimateRefundDTO(request);
    return context;
  }

  private void setEstimateRefundDTO(ClaimOperationRequest request) throws WorkflowException{
    EstimateRefundDTO estimateRefundDTO = claimService.simulateRefundAmount(request.getCheckoutOrder(), request.getClaimRequest().getClaimRequestDTO());
    // Only an error flagged with isError aborts the run. A null error, or one whose flag is false,
    // lets the estimate through.
    if (estimateRefundDTO.getError() != null && estimateRefundDTO.getError().isError()) {
      throw new WorkflowException(estimateRefundDTO.getError());
    }
    request.setEstimateRefundDTO(estimateRefundDTO);
  }

}
