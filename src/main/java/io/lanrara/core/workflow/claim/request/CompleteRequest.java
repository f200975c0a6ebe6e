/*
 * Final step of a claim request, registered at priority 800 in cancelRequestProcessor and at 500
 * in returnRequestProcessor. It branches on claim type: a cancel refines the latest versioned
 * order and raises the order-canceled webhook, while any other type raises the
 * claim-return-requested webhook. Both paths then call postProcessRequest on the extension handler
 * proxy with the seed.
 */
package io.lanrara.core.workflow.claim.request;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimCancelEndpointType;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.ClaimServiceExtensionHandler;

@RegisterActivity(value = "completeRequestActivity",
  activities = {
    @RegisterActivity.Activity(processor = "cancelRequestProcessor", priority = 800),
    @RegisterActivity.Activity(processor = "returnRequestProcessor", priority = 500)
  }
)
public class CompleteRequest extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    // A failure in refinement or a webhook skips the remaining calls, including
    // postProcessRequest, and is printed and rethrown, so the workflow fails and is rolled back.
    try {
      if (context.getSeedData().getClaim().getClaimType().equals(ClaimType.CANCEL)) {
        // Relies on values set earlier in the run: the estimate PrepareProcess stores at priority
        // 200, whose isLastClaim flag is passed through here, and the created claimed order. A
        // null estimate throws NullPointerException here.
        claimService.refineLatestVersionedOrder(context.getSeedData().getCreatedClaimedOrder(), context.getSeedData().getEstimateRefundDTO().isLastClaim());
        WebhookCoreEvent.event(ClaimCancelEndpointType.ORDER_CANCELED, context.getSeedData().getClaim())
          .raise();
      } else {
        // Every type other than CANCEL reaches this branch and is cast to ClaimReturn.
        WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_REQUESTED, (ClaimReturn) context.getSeedData().getClaim())
          .raise();
      }
      ((ClaimServiceExtensionHandler) extensionManager.<ClaimServiceExtensionHandler>getProxy()).postProcessRequest(context.getSeedData());
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
    return context;
  }
}
