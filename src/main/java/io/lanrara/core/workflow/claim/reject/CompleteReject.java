/*
 * Raises the claim-return-rejected webhook for the seed's claim and passes the context on
 * unchanged. The other two activities in returnRejectProcessor, ValidateReject and ProcessReject,
 * always throw PROCESS_IS_NOT_AVAILABLE.
 */
package io.lanrara.core.workflow.claim.reject;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.ClaimReturn;

/**
 * Registered at priority 300 in returnRejectProcessor. Nothing is caught here, so a webhook
 * failure propagates out of execute.
 */
@RegisterActivity(value = "completeRejectActivity",
  activities = {
    @RegisterActivity.Activity(processor = "returnRejectProcessor", priority = 300)
  }
)
public class CompleteReject extends AbstractClaimActivity {

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    // The cast requires the seed claim to be a ClaimReturn. Any other claim type throws
    // ClassCastException before the event is built.
    WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_REJECTED, (ClaimReturn) context.getSeedData().getClaim())
      .raise();
    return context;
  }
}
