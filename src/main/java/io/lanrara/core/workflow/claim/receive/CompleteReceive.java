package io.lanrara.core.workflow.claim.receive;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.service.ClaimServiceExtensionHandler;

/**
 * Registered at priority 400 in returnReceiveProcessor, alongside ValidateReceive at 100 and
 * ProcessReceive at 200. The claim raised to the webhook is whatever ProcessReceive stored back
 * into the seed.
 */
@RegisterActivity(value = "completeReceiveActivity",
  activities = {
    @RegisterActivity.Activity(processor = "returnReceiveProcessor", priority = 400)
  }
)
public class CompleteReceive extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    // Both calls share one try block, so if raising the webhook throws, postProcessReturnReceive
    // is skipped. The exception is printed and rethrown, so the workflow fails and is rolled back.
    try {
      WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_RECEIVED, (ClaimReturn) context.getSeedData().getClaim())
        .raise();
      ((ClaimServiceExtensionHandler) extensionManager.<ClaimServiceExtensionHandler>getProxy()).postProcessReturnReceive(context.getSeedData());
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return context;
  }
}
