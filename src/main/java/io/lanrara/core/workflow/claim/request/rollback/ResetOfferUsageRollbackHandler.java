/*
 * Restores offer audit records tied to the ResetOfferUsage step. It reads the OfferActivityState
 * saved under ResetOfferUsage.STAGE. When that state lists audit ids and the claim in
 * processContext is of type CANCEL, it passes those ids to OfferService.revertOfferAudits.
 */
package io.lanrara.core.workflow.claim.request.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.ResetOfferUsage;
import io.lanrara.core.workflow.state.OfferActivityState;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.offer.service.OfferService;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ResetOfferUsageRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

    @Autowired
    protected OfferService offerService;

    @Override
    public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // With no state map, or no entry for ResetOfferUsage.STAGE, nothing is reverted.
        if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(ResetOfferUsage.STAGE)) {
            // Unlike the other claim rollback handlers, this stage stores an OfferActivityState,
            // so a ClaimActivityState under this key would fail the cast.
            OfferActivityState state = (OfferActivityState) stateConfigurations.get(ResetOfferUsage.STAGE);
            // A null or empty id list skips the offer service call.
            if (CollectionUtils.isNotEmpty(state.getOfferAuditIds())) {
                List<Long> removedOfferAuditIds = state.getOfferAuditIds();
                // Only CANCEL claims are reverted. For any other claim type, the recorded ids are
                // left as they are.
                if (processContext.getSeedData().getClaim().getClaimType().equals(ClaimType.CANCEL)) {
                    // All recorded audit ids are passed in a single call.
                    offerService.revertOfferAudits(removedOfferAuditIds);
                }
            }
        }
    }
}
