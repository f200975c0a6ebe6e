/*
 * Runs the fulfillment workflows end to end against stored data and checks what each one leaves
 * behind: the status of the group and its items, tracking rows, recorded webhook events, inventory
 * fulfil rows, reward history, customer credit and the group lock. Each test first calls store to
 * commit a submitted order with one group of two items, each reserving one unit of a fresh
 * inventory. It then runs a workflow through FulfillmentService and reads the results back by id.
 * Setup happens in TransactionTemplate calls, and reads through the entity manager outside them
 * see what was committed.
 */
package io.lanrara.core.fulfillment;

import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.TestData.defaultCurrency;
import static io.lanrara.core.TestData.fulfillmentGroup;
import static io.lanrara.core.TestData.fulfillmentGroupItem;
import static io.lanrara.core.TestData.inventory;
import static io.lanrara.core.TestData.location;
import static io.lanrara.core.TestData.order;
import static io.lanrara.core.TestData.reserve;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.credit.service.CreditService;
import io.lanrara.core.fulfillment.service.FulfillmentService;
import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.inventory.domain.InventoryImpl;
import io.lanrara.core.reward.domain.RewardImpl;
import io.lanrara.core.reward.domain.type.RewardType;
import io.lanrara.core.reward.service.dto.RewardCreditContext;
import io.lanrara.core.reward.service.exception.RewardCreditErrorType;
import io.lanrara.core.reward.service.exception.RewardCreditException;
import io.lanrara.core.reward.service.extension.RewardCreditExtensionHandler;
import io.lanrara.core.reward.service.extension.RewardCreditExtensionManager;
import io.lanrara.core.webhook.event.type.FulfillmentEndpointType;
import io.lanrara.core.workflow.fulfillment.FulfillmentErrorItem;
import io.lanrara.core.workflow.fulfillment.FulfillmentResponse;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.FulfillmentGroupLockService;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
@RecordApplicationEvents
class FulfillmentServiceTest {

    static final FulfillmentGroupStatusType PROCESSING = FulfillmentGroupStatusType.PROCESSING;

    static final FulfillmentGroupStatusType DELIVERED = FulfillmentGroupStatusType.DELIVERED;

    @Autowired
    FulfillmentService fulfillmentService;

    @Autowired
    FulfillmentGroupLockService fulfillmentGroupLockService;

    @Autowired
    RewardCreditExtensionManager rewardCreditExtensionManager;

    @Autowired
    CreditService creditService;

    /**
     * Records events published while a test runs; the webhook assertions read WebhookContext
     * events from it.
     */
    @Autowired
    ApplicationEvents events;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /** In a stored submitted order of a registered customer; its two items each hold a reserve of 1 of the inventory. */
    FulfillmentGroupImpl group;

    /**
     * Set by store together with group; fulfills and the quantity checks read it back by id.
     */
    InventoryImpl inventory;

    /**
     * Must run inside a transaction because it persists; each call makes a new site for the order.
     */
    OrderImpl submitted() {
        final SiteImpl site = new SiteImpl();
        em.persist(site);
        return order(em, new OrderImpl(), site, LocalDateTime.now(), "30000");
    }

    /**
     * Commits one group in the given status, which may be null, with a reward amount of 500 and
     * two items in the same status. Each item reserves 1 unit of a newly created inventory, keyed
     * by the item's id. Every call replaces both group and inventory.
     */
    void store(final FulfillmentGroupStatusType status) {
        transactionTemplate.executeWithoutResult(tx -> {
            final OrderImpl submitted = submitted();
            submitted.setCustomer(customer(em));
            submitted.setCurrency(defaultCurrency(em));
            group = fulfillmentGroup(em, submitted, status, null);
            group.setRewardAmount(new Money("500"));
            inventory = inventory(em, sku(em, InventoryType.CHECK_QUANTITY, null), location(em, "fulfilling", FulfillmentType.PHYSICAL_SHIP, 100), 10, 0);
            for (int i = 0; i < 2; i++) {
                final FulfillmentGroupItemImpl item = fulfillmentGroupItem(em, group, 1);
                item.setStatus(status);
                reserve(em, inventory, item.getId(), 1, false);
            }
        });
    }

    /**
     * The id-based entry point, used where no seed options are needed.
     */
    FulfillmentResponse run(final FulfillmentWorkflowType type) throws FulfillmentException {
        return fulfillmentService.performFulfillmentProcess(group.getId(), type);
    }

    /**
     * Loads a fresh copy outside a transaction, so it shows the committed status rather than the
     * in-memory group field.
     */
    FulfillmentGroupImpl stored() {
        return em.find(FulfillmentGroupImpl.class, group.getId());
    }

    /**
     * Ordered by id so the list lines up with the order in which store created the items.
     */
    List<FulfillmentGroupStatusType> itemStatuses() {
        return em.createQuery("select i from FulfillmentGroupItemImpl i where i.fulfillmentGroup.id = :id order by i.id", FulfillmentGroupItemImpl.class)
                .setParameter("id", group.getId()).getResultList().stream().map(FulfillmentGroupItemImpl::getStatus).collect(Collectors.toList());
    }

    /**
     * Each row becomes status and message joined by a space, ordered by id so the activity's row
     * comes before the service's row.
     */
    List<String> trackings() {
        return em.createQuery("select t.status, t.message from FulfillmentGroupStatusTrackingImpl t where t.fulfillmentGroup.id = :id order by t.id",
                Object[].class).setParameter("id", group.getId()).getResultList().stream().map(row -> row[0] + " " + row[1])
                .collect(Collectors.toList());
    }

    /** The status of the group and its items, and the tracking rows of the activity and of the service. */
    void assertRan(final FulfillmentWorkflowType type, final FulfillmentGroupStatusType status) {
        // Both the group and its two items must end in the same status.
        assertThat(stored().getStatus()).isSameAs(status);
        assertThat(itemStatuses()).containsExactly(status, status);
        // Expects exactly two tracking rows in this order: the first names the workflow type's
        // bean name and UpdateFulfillmentStatusTrackingActivity, and the second says the status
        // was updated by the type's own type string workflow.
        assertThat(trackings()).containsExactly(status.getType() + " [" + type.getBeanName() + "] UpdateFulfillmentStatusTrackingActivity",
                status.getType() + " Updated By " + type.getType() + " Workflow");
        // Only fulfillment endpoint events are kept. A type whose endpoint type is null must
        // publish none; any other type must publish exactly its one endpoint type.
        assertThat(events.stream(WebhookContext.class).map(WebhookContext::getType).filter(FulfillmentEndpointType.class::isInstance))
                .containsExactly(type.getEndpointType() == null ? new FulfillmentEndpointType[0] : new FulfillmentEndpointType[] { type.getEndpointType() });
    }

    /**
     * Each fulfil row of this inventory as fulfil type and complete flag, for example
     * FULFILLED:false.
     */
    List<String> fulfills() {
        return em.createQuery("select f.fulfillType, f.complete from InventoryFulfillImpl f where f.inventory.id = :id order by f.id", Object[].class)
                .setParameter("id", inventory.getId()).getResultList().stream().map(row -> row[0] + ":" + row[1]).collect(Collectors.toList());
    }

    /**
     * Commits an order-credit reward that pays customer credit; the complete tests look up the
     * history rows it gets.
     */
    RewardImpl reward() {
        final RewardImpl reward = new RewardImpl();
        reward.setName("fulfillment reward");
        reward.setRewardType(RewardType.ORDER_CREDIT);
        reward.setCreditType(CreditType.CUSTOMER_CREDIT);
        transactionTemplate.executeWithoutResult(tx -> em.persist(reward));
        return reward;
    }

    /**
     * History rows of this reward for the customer of the current group's order.
     */
    List<BigDecimal> rewardAmounts(final RewardImpl reward) {
        return em.createQuery("select h.amount from RewardHistoryImpl h where h.reward.id = :rewardId and h.customerId = :customerId", BigDecimal.class)
                .setParameter("rewardId", reward.getId()).setParameter("customerId", group.getOrder().getCustomer().getId()).getResultList();
    }

    @ParameterizedTest
    @ValueSource(strings = { "REQUEST", "APPROVE", "CANCEL" })
    void requestApproveAndCancelSetTheStatusOfTheirTypeAndSyncTheClonedGroup(final String key) throws Exception {
        // Resolves the workflow type from its key, so each run covers one of the three types.
        final FulfillmentWorkflowType type = EnumType.getInstance(FulfillmentWorkflowType.class, key);
        // A second group in another order is committed first. Its id is then set as the clonedId
        // of the stored group, so the test can check that the run copies the status onto it.
        final FulfillmentGroupImpl cloned = transactionTemplate.execute(tx -> fulfillmentGroup(em, submitted(), null, null));
        store(null);
        transactionTemplate.executeWithoutResult(tx -> em.find(FulfillmentGroupImpl.class, group.getId()).setClonedId(cloned.getId()));

        final FulfillmentResponse response = run(type);
        assertThat(response.getFulfillmentGroup().getStatus()).isSameAs(type.getStatus());
        assertRan(type, type.getStatus());
        // The cloned group ends with the same status the workflow set on the main group.
        assertThat(em.find(FulfillmentGroupImpl.class, cloned.getId()).getStatus()).isSameAs(type.getStatus());
        // The lock taken for the run must be free again afterwards: acquiring it succeeds, and it
        // is released at once so it does not stay held.
        assertThat(fulfillmentGroupLockService.acquireLock(group.getId())).isTrue();
        fulfillmentGroupLockService.releaseLock(group.getId());
    }

    @Test
    void rejectSetsTheGroupAndOnlyTheErrorItemsToRejected() throws Exception {
        store(FulfillmentGroupStatusType.REQUESTED);
        // Only the second item is named as an error item, and the seed carries it into the REJECT
        // run.
        final FulfillmentErrorItem errorItem = new FulfillmentErrorItem();
        errorItem.setFulfillmentGroupItemId(group.getFulfillmentGroupItems().get(1).getId());
        fulfillmentService.performFulfillmentProcess(new FulfillmentSeed(group, FulfillmentWorkflowType.REJECT, new HashMap<>())
                .withErrorItems(List.of(errorItem)));
        assertThat(stored().getStatus()).isSameAs(FulfillmentGroupStatusType.REJECTED);
        // The first item keeps REQUESTED while the named one becomes REJECTED, even though the
        // group as a whole is REJECTED.
        assertThat(itemStatuses()).containsExactly(FulfillmentGroupStatusType.REQUESTED, FulfillmentGroupStatusType.REJECTED);
        // The whole event stream is checked here, so the rejection must publish exactly one
        // webhook event.
        assertThat(events.stream(WebhookContext.class).map(WebhookContext::getType)).containsExactly(FulfillmentEndpointType.FULFILLMENT_REJECTED);
    }

    @Test
    void fulfillSetsTheReferenceNumberAndFulfilsTheReservedInventory() throws Exception {
        store(PROCESSING);
        // The seed form carries the reference number, which is then stored on the group.
        fulfillmentService.performFulfillmentProcess(new FulfillmentSeed(group, FulfillmentWorkflowType.FULFILL, new HashMap<>())
                .withReferenceNumber("TRACK-1"));
        assertRan(FulfillmentWorkflowType.FULFILL, FulfillmentGroupStatusType.FULFILLED);
        assertThat(stored().getReferenceNumber()).isEqualTo("TRACK-1");
        // One fulfil row per reserved item, both FULFILLED and not complete.
        assertThat(fulfills()).containsExactly("FULFILLED:false", "FULFILLED:false");
        // Fulfilling the two reserves of 1 must leave the stored quantity at 8.
        assertThat(em.find(InventoryImpl.class, inventory.getId()).getQuantity()).isEqualTo(8);
    }

    @Test
    void deliveryDeliversTheInventory() throws Exception {
        store(FulfillmentGroupStatusType.FULFILLED);
        run(FulfillmentWorkflowType.DELIVERY);
        assertRan(FulfillmentWorkflowType.DELIVERY, DELIVERED);
        // Delivery marks both fulfil rows DELIVERED and complete, and the quantity is expected at
        // 8, the same as after a fulfil.
        assertThat(fulfills()).containsExactly("DELIVERED:true", "DELIVERED:true");
        assertThat(em.find(InventoryImpl.class, inventory.getId()).getQuantity()).isEqualTo(8);
    }

    @Test
    void revertSetsTheGroupAndItsItemsBackToNoStatus() throws Exception {
        store(DELIVERED);
        // The group overload runs REVERT on the stored instance; no tracking or event checks are
        // made for it.
        fulfillmentService.performFulfillmentProcess(group, FulfillmentWorkflowType.REVERT);
        assertThat(stored().getStatus()).isNull();
        assertThat(itemStatuses()).containsExactly(null, null);
    }

    @Test
    void completeOfADeliveredGroupCreditsTheCustomersReward() throws Exception {
        // The reward is committed before store so it exists when the COMPLETE run credits the
        // customer.
        final RewardImpl reward = reward();
        store(DELIVERED);
        run(FulfillmentWorkflowType.COMPLETE);
        assertRan(FulfillmentWorkflowType.COMPLETE, FulfillmentGroupStatusType.COMPLETED);
        // One history row carrying the reward amount of 500 set in store, read back with five
        // decimal places.
        assertThat(rewardAmounts(reward)).containsExactly(new BigDecimal("500.00000"));
        // Sums every customer-credit history amount of this customer and compares the total with
        // the credit balance by value, ignoring scale, so rows from other groups of the same
        // customer are counted too.
        final BigDecimal rewarded = em.createQuery("select sum(h.amount) from RewardHistoryImpl h where h.customerId = :customerId"
                + " and h.reward.creditType = :creditType", BigDecimal.class).setParameter("customerId", group.getOrder().getCustomer().getId())
                .setParameter("creditType", CreditType.CUSTOMER_CREDIT.getType()).getSingleResult();
        assertThat(creditService.findCredit(group.getOrder().getCustomer(), CreditType.CUSTOMER_CREDIT).getAmount().getAmount())
                .isEqualByComparingTo(rewarded);
    }

    @Test
    void aRefusedRewardIsSkippedAndTheGroupStillCompletes() throws Exception {
        final RewardImpl reward = reward();
        store(DELIVERED);
        // Only this customer's id is refused, so the handler lets reward credits of other
        // customers through.
        final Long refused = group.getOrder().getCustomer().getId();
        // The handler throws NO_REWARD before the reward is processed; processReward reports
        // NOT_HANDLED and the post step does nothing.
        rewardCreditExtensionManager.registerHandler(new RewardCreditExtensionHandler() {

            @Override
            public void processPreReward(final ExtensionResultHolder<RewardCreditContext> erh) {
                if (refused.equals(erh.getResult().getCustomer().getId())) {
                    throw new RewardCreditException(RewardCreditErrorType.NO_REWARD);
                }
            }

            @Override
            public ExtensionResultStatusType processReward(final ExtensionResultHolder<RewardCreditContext> erh) {
                return ExtensionResultStatusType.NOT_HANDLED;
            }

            @Override
            public void processPostReward(final ExtensionResultHolder<RewardCreditContext> erh) {
            }
        }, 0);
        // The run must not fail on the refused reward: the group still ends COMPLETED and no
        // history row is written.
        run(FulfillmentWorkflowType.COMPLETE);
        assertThat(stored().getStatus()).isSameAs(FulfillmentGroupStatusType.COMPLETED);
        assertThat(rewardAmounts(reward)).isEmpty();
    }

    @Test
    void anUnknownGroupAndAHeldLockAreRefused() throws Exception {
        // The id Long.MAX_VALUE finds no group, so the service reports FULFILLMENT_GROUP_NOT_EXIST
        // and its response carries no group.
        final FulfillmentException unknown = assertThrows(FulfillmentException.class,
                () -> fulfillmentService.performFulfillmentProcess(Long.MAX_VALUE, FulfillmentWorkflowType.REQUEST));
        assertThat(unknown.getMessage()).isEqualTo(FulfillmentService.FULFILLMENT_GROUP_NOT_EXIST);
        assertThat(unknown.getFulfillmentResponse().getFulfillmentGroup()).isNull();

        store(null);
        // The test takes the group's lock itself so the run finds it held.
        assertThat(fulfillmentGroupLockService.acquireLock(group.getId())).isTrue();
        try {
            // The run is refused while the lock is held, and the response still names the group it
            // loaded.
            final FulfillmentException held = assertThrows(FulfillmentException.class, () -> run(FulfillmentWorkflowType.REQUEST));
            assertThat(held.getFulfillmentResponse().getFulfillmentGroup().getId()).isEqualTo(group.getId());
        } finally {
            // Released in finally so a failed assertion does not leave the lock held.
            fulfillmentGroupLockService.releaseLock(group.getId());
        }
        // The refused run changed nothing: the status is still null and there are no tracking
        // rows.
        assertThat(stored().getStatus()).isNull();
        assertThat(trackings()).isEmpty();
    }

    @Test
    void aCompleteOfAGroupNotDeliveredIsRefused() throws Exception {
        // COMPLETE from a PROCESSING group must be refused, leaving the status unchanged.
        store(PROCESSING);
        assertRefused(() -> run(FulfillmentWorkflowType.COMPLETE));
        assertThat(stored().getStatus()).isSameAs(PROCESSING);
        // No webhook event of any kind may be published for a refused run.
        assertThat(events.stream(WebhookContext.class)).isEmpty();
    }

    /**
     * Checks a refusal for an invalid group status: the cause carries INVALID_FG_STATUS, the
     * response names the group, and the lock is free again after the failure.
     */
    void assertRefused(final Executable run) {
        final FulfillmentException refused = assertThrows(FulfillmentException.class, run);
        assertThat(refused.getCause()).hasMessage(FulfillmentService.INVALID_FG_STATUS);
        assertThat(refused.getFulfillmentResponse().getFulfillmentGroup().getId()).isEqualTo(group.getId());
        assertThat(fulfillmentGroupLockService.acquireLock(group.getId())).isTrue();
        fulfillmentGroupLockService.releaseLock(group.getId());
    }
}
