/*
 * Checks that a checkout failing late in the workflow undoes the offer usage it recorded.
 * failedCheckout builds, in one transaction, a customer, an offer assigned to that customer and a
 * zero-total checkout order whose fulfillment group carries an adjustment naming the offer. It
 * then slips a throwing activity into the shared checkout workflow. That activity snapshots the
 * usage through usage before it throws, and a second snapshot is taken once performCheckout has
 * answered. The test compares both snapshots for an active and an anonymous customer.
 */
package io.lanrara.core.workflow.offer;

import static io.lanrara.core.TestData.checkoutOrder;
import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.TestData.fulfillmentGroup;
import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.core.setting.workflow.cart.Checkout;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.checkout.service.CheckoutService;
import org.dalnovan.core.offer.domain.CustomerOfferImpl;
import org.dalnovan.core.offer.domain.FulfillmentGroupAdjustment;
import org.dalnovan.core.offer.domain.OfferImpl;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class RecordOfferUsageRollbackHandlerTest {

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    @Resource(name = "blCheckoutService")
    CheckoutService checkoutService;

    /**
     * The checkout workflow bean; its activity list is changed in place, so every change must be
     * undone before the test ends.
     */
    @Resource(name = "checkout")
    Checkout checkout;

    /**
     * The offer audits of the order and whether the customer offer is archived.
     */
    List<Object> usage(final CheckoutOrderImpl order, final CustomerOfferImpl customerOffer) {
        // The order of the two values is what containsExactly in the test expects: the audit count
        // first, then the archived flag.
        return List.of(
                em.createQuery("select count(a) from OfferAuditImpl a where a.orderId = :id", Long.class).setParameter("id", order.getId())
                        .getSingleResult(),
                em.createQuery("select c.archived from CustomerOfferImpl c where c.id = :id", Boolean.class)
                        .setParameter("id", customerOffer.getId()).getSingleResult());
    }

    /**
     * Checks out an order that applies an offer assigned to the customer, failing just before the
     * order would be completed; answers the usage when it failed and afterwards.
     */
    List<Object> failedCheckout(final boolean anonymous) {
        return transactionTemplate.execute(tx -> {
            final CustomerImpl customer = customer(em);
            customer.setAnonymous(anonymous);
            final OfferImpl offer = new OfferImpl();
            em.persist(offer);
            final CustomerOfferImpl customerOffer = new CustomerOfferImpl();
            customerOffer.setCustomer(customer);
            customerOffer.setOffer(offer);
            em.persist(customerOffer);
            // A total of 0 lets performCheckout go on with a null payment type; a non-zero total
            // with no payment type is refused as PAYMENT_TYPE_IS_NEEDED.
            final CheckoutOrderImpl order = checkoutOrder(em, customer, OrderStatusType.CHECKOUT, "0");
            final FulfillmentGroupImpl group = fulfillmentGroup(em, order, null, null);
            // The mocked adjustment answers getOffer with the offer, tying it to the group; its
            // other methods keep Mockito's defaults.
            final FulfillmentGroupAdjustment adjustment = mock(FulfillmentGroupAdjustment.class);
            when(adjustment.getOffer()).thenReturn(offer);
            group.getFulfillmentGroupAdjustments().add(adjustment);
            order.getFulfillmentGroups().add(group);

            final List<Object> usage = new ArrayList<>();
            final List<BaseActivity<ProcessContext<CheckoutSeed>>> activities = checkout.getActivities();
            final BaseActivity<ProcessContext<CheckoutSeed>> failing = new BaseActivity<>() {
                @Override
                public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) {
                    usage.addAll(usage(order, customerOffer));
                    throw new IllegalStateException("checkout failed");
                }
            };
            // Inserting at size() - 1 puts the failing activity just before the last one: with
            // five activities it goes to index 4 and the former last moves to index 5, so every
            // earlier activity has run when it throws.
            activities.add(activities.size() - 1, failing);
            try {
                // performCheckout does not throw the exception; it answers it as an error with
                // status 500.
                assertThat(checkoutService.performCheckout(order, null).getErrorDTO().getStatus()).isEqualTo(500);
            } finally {
                // Removing the activity in finally keeps the shared workflow unchanged for later
                // tests even when the assertion fails.
                activities.remove(failing);
            }
            usage.addAll(usage(order, customerOffer));
            return usage;
        });
    }

    @Test
    void aFailedCheckoutDeletesTheAuditsItRecordedAndGivesAnActiveCustomerTheOfferBack() {
        // During the failure one audit exists and the customer offer is archived; afterwards the
        // audit is gone and the offer is active again.
        assertThat(failedCheckout(false)).containsExactly(1L, true, 0L, false);
        // For an anonymous customer the audit is still deleted, but the customer offer stays
        // archived.
        assertThat(failedCheckout(true)).containsExactly(1L, true, 0L, true);
    }
}
