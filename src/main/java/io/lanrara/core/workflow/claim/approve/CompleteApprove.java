package io.lanrara.core.workflow.claim.approve;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimServiceExtensionHandler;

/**
 * Priority 400 places this after the validate (100) and process (200) approve steps in returnApproveProcessor.
 */
@RegisterActivity(value = "completeApproveActivity",
    activities = @RegisterActivity.Activity(processor = "returnApproveProcessor", priority = 400))
public class CompleteApprove extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    // Any exception, including a failed ClaimReturn cast, is printed and rethrown, so the workflow
    // fails and the approval is rolled back.
    try {
      WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_APPROVED, (ClaimReturn) context.getSeedData().getClaim()).raise();
      ((ClaimServiceExtensionHandler) extensionManager.getProxy()).postProcessReturnApprove(context.getSeedData());
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }

    return context;
  }
}
