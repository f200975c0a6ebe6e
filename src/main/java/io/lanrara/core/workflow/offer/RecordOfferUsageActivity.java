/*
 * Turns each offer found on the order into a saved offer audit during checkout and archives the
 * matching customer offer, then registers the saved audits as rollback state. The loop collects
 * what save returns; after it, one OfferActivityState keyed by STAGE is put into the activity's
 * state configurations and handed, with the injected rollback handler and the activity's rollback
 * region, to the shared state manager.
 */
package io.lanrara.core.workflow.offer;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.checkout.CheckoutSeed;
import io.lanrara.core.workflow.state.OfferActivityState;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.offer.domain.OfferAudit;
import org.dalnovan.core.offer.service.OfferAuditService;
import org.dalnovan.core.offer.service.OfferService;
import org.dalnovan.core.order.domain.Order;

/**
 * Runs in the "checkout" processor at priority 1000: records the use of each offer the order
 * applies as an offer audit and archives the customer's offers they came from.
 * RecordOfferUsageRollbackHandler undoes both from the state registered under STAGE.
 */
@RegisterActivity(
        value = "recordOfferUsageActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "checkout",
                        priority = 1000
                )
        }
)
public class RecordOfferUsageActivity extends BaseActivity<ProcessContext<CheckoutSeed>> {

    // Equals "RecordOfferUsageActivity"; used both as the state's stage and as its key in the
    // configurations map.
    public static final String STAGE = RecordOfferUsageActivity.class.getSimpleName();

    @Resource(name = "blOfferService")
    protected OfferService offerService;

    @Resource(name = "blOfferAuditService")
    protected OfferAuditService offerAuditService;

    @Resource(name = "blRecordOfferUsageRollbackHandler")
    protected RecordOfferUsageRollbackHandler rollbackHandler;

    @Override
    public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) throws Exception {
        Order order = context.getSeedData().getOrder();

        List<OfferAudit> offerAudits = new ArrayList<>();
        // An order with no offers saves nothing, yet an empty audit list is still registered
        // below.
        for (Offer offer : offerService.getUniqueOffersFromOrder(order)) {
            OfferAudit offerAudit = offerAuditService.create();
            offerAudit.setOfferId(offer.getId());
            offerAudit.setOrderId(order.getId());
            // Keeps the instance that save returns, so the state holds the stored audits.
            offerAudits.add(offerAuditService.save(offerAudit));
            offerService.archiveCustomerOfferIfNeeded(order.getCustomer(), offer);
        }

        OfferActivityState<Order> rollbackState = new OfferActivityState<>(STAGE, order);
        rollbackState.setOfferAudits(offerAudits);
        // The state goes into the configurations map before registerState, which receives that
        // map.
        getStateConfigurations().put(STAGE, rollbackState);
        ActivityStateManagerImpl.getStateManager()
                .registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
        return context;
    }
}
