/*
 * For cancel requests, at priority 600 in cancelRequestProcessor, removes the checkout order's
 * offer audits for the claim's restorable broken offers. The ids of the removed audits go into an
 * OfferActivityState under STAGE for ResetOfferUsageRollbackHandler. A claim with a null or empty
 * broken-offer list skips both the removal and the state registration.
 */
package io.lanrara.core.workflow.claim.request;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.rollback.ResetOfferUsageRollbackHandler;
import io.lanrara.core.workflow.state.OfferActivityState;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.offer.service.OfferService;
import org.dalnovan.core.order.domain.BrokenOffer;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.Order;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(value = "resetOfferUsageActivity", activities = @RegisterActivity.Activity(processor = "cancelRequestProcessor", priority = 600))
public class ResetOfferUsage extends AbstractClaimActivity {
  public static final String STAGE = ResetOfferUsage.class.getSimpleName();
  @Autowired
  protected OfferService offerService;

  @Autowired
  protected ResetOfferUsageRollbackHandler rollbackHandler;

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    ClaimOperationRequest seed = context.getSeedData();
    Claim claim = seed.getClaim();
    List<BrokenOffer> brokenOffers = claim.getBrokenOffers();
    if (CollectionUtils.isNotEmpty(brokenOffers)) {

      List<Long> offerIds = new ArrayList<>();
      for (BrokenOffer brokenOffer : brokenOffers) {
        // Offers not marked restorable are left out. If none are restorable, removeOfferAudits is
        // still called with an empty id list.
        if (brokenOffer.getOfferInfo().isAbleRestore()) {
          offerIds.add(brokenOffer.getOfferInfo().getOffer().getId());
        }
      }
      // Audits are removed by the checkout order's id, not by the claim's target order.
      Long originOrderId = claim.getCheckoutOrder().getId();

      List<Long> removedAuditIds = offerService.removeOfferAudits(originOrderId, offerIds);
      OfferActivityState<Order> rollbackState = new OfferActivityState<>(STAGE, seed.getTarget());
      // The state keeps the audit ids the service returns, not the offer ids passed in.
      rollbackState.setOfferAuditIds(removedAuditIds);
      if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
        getStateConfigurations().put(STAGE, rollbackState);
        ActivityStateManagerImpl.getStateManager()
          .registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
      }
    }
    return context;
  }
}
