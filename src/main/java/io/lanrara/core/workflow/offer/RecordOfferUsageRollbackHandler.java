/*
 * Spring-managed rollback handler for the checkout workflow that undoes recorded offer usage. It
 * reads the offer state saved under RecordOfferUsageActivity.STAGE, deletes each saved offer audit
 * and collects its offer id. Then, for a customer who is an active user, it asks the offer service
 * to restore the customer offer for each id that still resolves to an offer.
 */
package io.lanrara.core.workflow.offer;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.checkout.CheckoutSeed;
import io.lanrara.core.workflow.state.OfferActivityState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.offer.domain.OfferAudit;
import org.dalnovan.core.offer.service.OfferAuditService;
import org.dalnovan.core.offer.service.OfferService;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("blRecordOfferUsageRollbackHandler")
public class RecordOfferUsageRollbackHandler implements RollbackHandler<CheckoutSeed> {
    @Resource(name="blOfferAuditService")
    protected OfferAuditService offerAuditService;

    @Autowired
    protected OfferService offerService;

    @Override
    public void rollbackState(Activity<? extends ProcessContext<CheckoutSeed>> activity, ProcessContext<CheckoutSeed> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // The state must sit under RecordOfferUsageActivity.STAGE as an OfferActivityState for an
        // Order, and the unchecked cast relies on that.
        @SuppressWarnings("unchecked")
        OfferActivityState<Order> rollbackState = (OfferActivityState<Order>) stateConfigurations.get(RecordOfferUsageActivity.STAGE);

        List<Long> offerIds = new ArrayList<>();
        // A null audit list is treated as empty, so nothing is deleted and no restore is
        // attempted.
        for (OfferAudit audit : CollectionUtils.emptyIfNull(rollbackState.getOfferAudits())) {
            // Ids are gathered as the audits are deleted, and duplicates are kept. If two audits
            // share an offer, that offer is restored twice.
            offerIds.add(audit.getOfferId());
            offerAuditService.delete(audit);
        }

        // Restoring runs only after all audits are deleted.
        restoreCustomerOffers(processContext, offerIds);
    }

    private void restoreCustomerOffers(ProcessContext<CheckoutSeed> processContext, List<Long> offerIds) {
        // An empty id list skips the customer lookup entirely.
        if (CollectionUtils.isNotEmpty(offerIds)) {
            CheckoutSeed seed = processContext.getSeedData();
            Customer customer = seed.getOrder().getCustomer();

            // Customers who are not active users get no offers restored, though their audits are
            // still deleted.
            if (customer.isActiveUser()) {
                for (Long id: offerIds) {
                    Offer offer = offerService.findOfferById(id);
                    // Ids whose offer is no longer found are skipped rather than failing the
                    // rollback.
                    if (offer != null) {
                        offerService.restoreCustomerOfferIfNeeded(customer, offer);
                    }
                }
            }
        }
    }
}
