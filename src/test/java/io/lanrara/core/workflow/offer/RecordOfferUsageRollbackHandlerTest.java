package io.lanrara.core.workflow.offer;

import static io.lanrara.core.TestData.checkoutOrder;
import static io.lanrara.core.TestData.customer;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lanrara.common.workflow.AnnotationBaseProcessor;
import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.workflow.checkout.CheckoutProcessContextFactory;
import io.lanrara.core.workflow.checkout.CheckoutSeed;
import io.lanrara.core.workflow.state.OfferActivityState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.offer.domain.CustomerOfferImpl;
import org.dalnovan.core.offer.domain.OfferAudit;
import org.dalnovan.core.offer.domain.OfferAuditImpl;
import org.dalnovan.core.offer.domain.OfferImpl;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * No activity of the module records offer usage yet; these test activities stand where one would
 * in a checkout that then fails.
 */
@SpringBootTest(classes = HostApplication.class)
class RecordOfferUsageRollbackHandlerTest {

    static final String PROCESSOR = "recordOfferUsageRollbackTest";

    static final List<OfferAudit> RECORDED = new ArrayList<>();

    @Autowired
    ApplicationContext applicationContext;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /** Registers the audits recorded for the checkout as the state that the rollback handler reads. */
    @RegisterActivity(value = "recordOfferUsageRollbackTestRecording", activities = @RegisterActivity.Activity(processor = PROCESSOR, priority = 100))
    public static class RecordingActivity extends BaseActivity<ProcessContext<CheckoutSeed>> {

        @Autowired
        RecordOfferUsageRollbackHandler rollbackHandler;

        @Override
        public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) {
            final OfferActivityState<Order> state = new OfferActivityState<>("RecordOfferUsageActivity", context.getSeedData().getOrder());
            state.setOfferAudits(new ArrayList<>(RECORDED));
            getStateConfigurations().put("RecordOfferUsageActivity", state);
            ActivityStateManagerImpl.getStateManager().registerState(this, context, rollbackHandler, getStateConfigurations());
            return context;
        }
    }

    @RegisterActivity(value = "recordOfferUsageRollbackTestFailure", activities = @RegisterActivity.Activity(processor = PROCESSOR, priority = 200))
    public static class FailingActivity extends BaseActivity<ProcessContext<CheckoutSeed>> {

        @Override
        public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) {
            throw new IllegalStateException("checkout failed");
        }
    }

    static class TestCheckoutProcessor extends AnnotationBaseProcessor<CheckoutSeed, CheckoutSeed> {

        @Override
        public String getProcessorName() {
            return PROCESSOR;
        }

        @Override
        public ProcessContextFactory<CheckoutSeed, CheckoutSeed> getProcessContextFactory() {
            return new CheckoutProcessContextFactory();
        }
    }

    CustomerOfferImpl customerOffer(final CustomerImpl customer, final OfferImpl offer) {
        final CustomerOfferImpl customerOffer = new CustomerOfferImpl();
        customerOffer.setCustomer(customer);
        customerOffer.setOffer(offer);
        customerOffer.setArchived(true);
        em.persist(customerOffer);
        return customerOffer;
    }

    /**
     * Runs a failing checkout that recorded an audit of the offer for the customer, and answers
     * whether the customer's offer is archived afterwards.
     */
    boolean archivedAfterAFailedCheckout(final boolean anonymous) {
        final Object[] stored = transactionTemplate.execute(tx -> {
            final CustomerImpl customer = customer(em);
            customer.setAnonymous(anonymous);
            final OfferImpl offer = new OfferImpl();
            em.persist(offer);
            final OfferAuditImpl audit = new OfferAuditImpl();
            audit.setOfferId(offer.getId());
            em.persist(audit);
            return new Object[] { checkoutOrder(em, customer, OrderStatusType.CHECKOUT, "1000"), audit, customerOffer(customer, offer) };
        });
        RECORDED.clear();
        RECORDED.add((OfferAudit) stored[1]);
        final TestCheckoutProcessor processor = new TestCheckoutProcessor();
        processor.setApplicationContext(applicationContext);

        assertThrows(WorkflowException.class,
                () -> processor.doActivities(new CheckoutSeed((CheckoutOrderImpl) stored[0], new HashMap<>())));

        assertThat(em.find(OfferAuditImpl.class, ((OfferAuditImpl) stored[1]).getId())).isNull();
        return em.createQuery("select c.archived from CustomerOfferImpl c where c.id = :id", Boolean.class)
                .setParameter("id", ((CustomerOfferImpl) stored[2]).getId()).getSingleResult();
    }

    @Test
    void aFailedCheckoutDeletesTheRecordedAuditsAndRestoresAnActiveCustomersOffer() {
        assertThat(archivedAfterAFailedCheckout(false)).isFalse();
        assertThat(archivedAfterAFailedCheckout(true)).isTrue();
    }
}
