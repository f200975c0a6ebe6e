/*
 * Drives the claim workflow processors (a cancel, and each step of a return) against a submitted
 * order saved by order. It checks refunds, stock, offer restoration, claim status, saved claims
 * and the webhook event each step raises. Every test does its main work inside one
 * transactionTemplate callback, so the saving, the processor calls and the checks all run within
 * it. Because the callback cannot throw checked exceptions, a WorkflowException thrown where a
 * step should succeed is rethrown as an AssertionError. run looks up a processor by bean name and
 * returns the request it worked on, refusal expects a failure and unwraps it to its
 * WorkflowErrorType, and lastEvent reads the newest recorded webhook event.
 */
package io.lanrara.core.workflow.claim;

import static io.lanrara.core.TestData.checkoutOrder;
import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.TestData.defaultCurrency;
import static io.lanrara.core.TestData.fulfillmentGroup;
import static io.lanrara.core.TestData.fulfillmentGroupItem;
import static io.lanrara.core.TestData.orderItem;
import static io.lanrara.core.TestData.payment;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.workflow.Processor;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.webhook.event.type.ClaimCancelEndpointType;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentTransactionType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.offer.domain.OfferAuditImpl;
import org.dalnovan.core.offer.domain.OfferImpl;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.ClaimImpl;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.DiscreteOrderItemImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.dalnovan.core.order.service.ClaimServiceExtensionHandler;
import org.dalnovan.core.order.service.ClaimServiceExtensionManager;
import org.dalnovan.core.order.service.call.ClaimItemRequestDTO;
import org.dalnovan.core.order.service.call.ClaimRequest;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.order.service.type.ResponsibilityType;
import org.dalnovan.core.payment.domain.OrderPaymentImpl;
import org.dalnovan.core.payment.domain.PaymentTransactionImpl;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
@RecordApplicationEvents
class ClaimWorkflowTest {

    @Autowired
    ApplicationContext applicationContext;

    @Autowired
    ApplicationEvents events;

    @Autowired
    TransactionTemplate transactionTemplate;

    /**
     * The shared extension manager; one test registers an extra handler in it so that return steps
     * can be made to fail on demand.
     */
    @Autowired
    ClaimServiceExtensionManager extensionManager;

    @PersistenceContext
    EntityManager em;

    /**
     * A submitted order of two items (2 x 1000 and 1 x 500) in one fulfillment group, paid by a
     * captured card payment (or an unconfirmed one), having used a restorable offer.
     */
    static class Stored {
        CheckoutOrderImpl order;
        DiscreteOrderItemImpl first;
        DiscreteOrderItemImpl second;
        /**
         * Both items draw on this one sku, which starts with 10 in stock, so cancelled units show
         * up as a rise from 10.
         */
        SkuImpl sku;
        OrderPaymentImpl payment;
        OfferAuditImpl audit;
    }

    Stored order(final PaymentTransactionType paid) {
        final Stored stored = new Stored();
        // The order's stored total of 2500 equals the items' 2 x 1000 + 1 x 500 and the payment
        // amount below.
        stored.order = checkoutOrder(em, customer(em), OrderStatusType.SUBMITTED, "2500");
        stored.order.setCurrency(defaultCurrency(em));
        // nanoTime keeps this order number apart from those of orders saved by other tests, since
        // each claim request carries the order by this number.
        stored.order.setOrderNumber("claim-" + System.nanoTime());
        stored.sku = sku(em, InventoryType.CHECK_QUANTITY, 10);
        stored.first = item(stored, 2, "1000");
        stored.second = item(stored, 1, "500");
        stored.payment = payment(em, stored.order, PaymentType.CREDIT_CARD, "2500", false);
        stored.payment.setPaymentGatewayType(PaymentGatewayType.PASSTHROUGH);
        final PaymentTransactionImpl transaction = new PaymentTransactionImpl();
        transaction.setOrderPayment(stored.payment);
        // The transaction type sets the case. AUTHORIZE_AND_CAPTURE gives a paid order whose
        // refunds succeed in these tests, and UNCONFIRMED gives one whose refund fails.
        transaction.setType(paid);
        transaction.setAmount(new Money("2500"));
        em.persist(transaction);
        stored.payment.addTransaction(transaction);
        final OfferImpl offer = new OfferImpl();
        // A restorable offer with an audit on this order lets cancel tests see the offer given
        // back, shown by the audit turning archived.
        offer.setAbleRestore(true);
        em.persist(offer);
        stored.audit = new OfferAuditImpl();
        stored.audit.setOfferId(offer.getId());
        stored.audit.setOrderId(stored.order.getId());
        em.persist(stored.audit);
        return stored;
    }

    DiscreteOrderItemImpl item(final Stored stored, final int quantity, final String price) {
        final DiscreteOrderItemImpl item = orderItem(em, stored.order, stored.sku, quantity);
        item.setSalePrice(new Money(price));
        // The first item creates the single COMPLETED fulfillment group. Every item then gets a
        // group item in that group holding the item's full quantity.
        if (stored.order.getFulfillmentGroups().isEmpty()) {
            final FulfillmentGroupImpl group = fulfillmentGroup(em, stored.order, FulfillmentGroupStatusType.COMPLETED, null);
            stored.order.getFulfillmentGroups().add(group);
        }
        final FulfillmentGroupItemImpl groupItem = fulfillmentGroupItem(em, (FulfillmentGroupImpl) stored.order.getFulfillmentGroups().get(0), quantity);
        groupItem.setOrderItem(item);
        return item;
    }

    static ClaimOperationRequest request(final Stored stored, final ClaimType type, final DiscreteOrderItemImpl item, final int quantity) {
        final ClaimRequestDTO dto = new ClaimRequestDTO();
        dto.setClaimType(type);
        dto.setOrderNumber(stored.order.getOrderNumber());
        dto.setResponsibilityType(ResponsibilityType.SELLER);
        // A null item leaves the claim items empty, which is how later return steps are called,
        // since they act on a claim that already exists.
        if (item != null) {
            final ClaimItemRequestDTO itemRequest = new ClaimItemRequestDTO();
            itemRequest.setOrderItemId(item.getId());
            itemRequest.setQuantity(quantity);
            dto.getClaimItems().add(itemRequest);
        }
        final ClaimRequest claimRequest = new ClaimRequest();
        claimRequest.setClaimRequestDTO(dto);
        // The stored order is both the checkout order and the target. A test that claims against a
        // claimed order replaces the target with withTarget.
        return new ClaimOperationRequest().withCheckoutOrder(stored.order).withTarget(stored.order).withClaimRequest(claimRequest);
    }

    ClaimOperationRequest run(final String processor, final ClaimOperationRequest request) throws WorkflowException {
        // Returns the request the activities worked on, cast back from the context's seed data.
        return (ClaimOperationRequest) applicationContext.getBean(processor, Processor.class).doActivities(request).getSeedData();
    }

    /**
     * Runs the processor in a transaction, as the host's claim service does, and answers the error
     * type that stopped it.
     */
    WorkflowErrorType refusal(final String processor, final Function<ClaimOperationRequest, ClaimOperationRequest> seed,
            final ClaimOperationRequest request) {
        final WorkflowException e = assertThrows(WorkflowException.class, () -> run(processor, seed.apply(request)));
        // The error type may sit on the thrown exception or on a WorkflowException nested as its
        // cause, so the cause is used when it is one.
        return ((WorkflowException) (e.getCause() instanceof WorkflowException ? e.getCause() : e)).getWorkflowErrorType();
    }

    <T> T single(final String jpql, final Class<T> type, final Object id) {
        return em.createQuery(jpql, type).setParameter("id", id).getSingleResult();
    }

    WebhookContext lastEvent() {
        // Reduces the recorded webhook events to the newest one, and throws if none was raised.
        return events.stream(WebhookContext.class).reduce((a, b) -> b).orElseThrow();
    }

    @Test
    void cancelRefundsPutsStockBackGivesOffersBackAndCancelsTheOrder() {
        transactionTemplate.executeWithoutResult(tx -> {
            final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
            final ClaimOperationRequest request = request(stored, ClaimType.CANCEL, stored.first, 2);
            // Copies the claim item built for the second item into the first request. This makes
            // one cancel of all 3 units: 2 of the first item and 1 of the second.
            request.getClaimRequest().getClaimRequestDTO().getClaimItems().add(request(stored, ClaimType.CANCEL, stored.second, 1)
                    .getClaimRequest().getClaimRequestDTO().getClaimItems().get(0));
            // run throws a checked WorkflowException, which the transaction callback cannot pass
            // on, so it is turned into an AssertionError that fails the test.
            try {
                run("cancelRequestProcessor", request);
            } catch (WorkflowException e) {
                throw new AssertionError(e);
            }

            assertThat(request.getResult().getClaimNumber()).isEqualTo(request.getClaim().getClaimNumber()).isNotNull();
            // The refund covers the whole order: 2 x 1000 + 1 x 500 = 2500.
            assertThat(request.getClaim().getRefundAmount()).isEqualTo(new Money("2500"));
            // Stock rises from 10 by the 3 cancelled units, to 13.
            assertThat(single("select s.quantityAvailable from SkuImpl s where s.id = :id", Integer.class, stored.sku.getId())).isEqualTo(13);
            assertThat(single("select a.archived from OfferAuditImpl a where a.id = :id", Boolean.class, stored.audit.getId())).isTrue();
            // The payment amount falls from 2500 by the 2500 refunded, to 0.
            assertThat(stored.payment.getAmount()).isEqualTo(new Money("0"));
            // The payment's own list still holds only the original transaction. The refund instead
            // shows up as exactly one saved transaction whose parent belongs to this payment.
            assertThat(stored.payment.getTransactions()).hasSize(1);
            assertThat(single("select count(t) from PaymentTransactionImpl t where t.parentTransaction.orderPayment.id = :id", Long.class,
                    stored.payment.getId())).isEqualTo(1L);
            final OrderImpl claimed = (OrderImpl) request.getCreatedClaimedOrder();
            assertThat(claimed.getStatus()).isSameAs(OrderStatusType.CANCELLED);
            // The claimed order made by the cancel ends CANCELLED and is flagged as the latest
            // version of the order.
            assertThat(single("select o.latestVersionedOrder from OrderImpl o where o.id = :id", Boolean.class, claimed.getId())).isTrue();
            assertThat(lastEvent().getType()).isSameAs(ClaimCancelEndpointType.ORDER_CANCELED);
        });
    }

    @Test
    void cancelWhoseRefundFailsIsRolledBack() {
        transactionTemplate.executeWithoutResult(tx -> {
            // An UNCONFIRMED payment transaction makes the refund fail, which should undo the rest
            // of the cancel.
            final Stored stored = order(PaymentTransactionType.UNCONFIRMED);
            final ClaimOperationRequest request = request(stored, ClaimType.CANCEL, stored.first, 2);
            request.getClaimRequest().getClaimRequestDTO().getClaimItems().add(request(stored, ClaimType.CANCEL, stored.second, 1)
                    .getClaimRequest().getClaimRequestDTO().getClaimItems().get(0));

            assertThat(refusal("cancelRequestProcessor", seed -> seed, request)).isSameAs(WorkflowErrorType.REFUND_FAILED);

            // Each effect checked below stays as it was before the cancel: no claim number, the
            // claim kept only as archived, stock still 10, the offer audit not archived and the
            // payment still 2500.
            assertThat(request.getResult().getClaimNumber()).isNull();
            assertThat(single("select c.archived from ClaimImpl c where c.id = :id", Boolean.class, request.getClaim().getId())).isTrue();
            assertThat(single("select s.quantityAvailable from SkuImpl s where s.id = :id", Integer.class, stored.sku.getId())).isEqualTo(10);
            assertThat(single("select a.archived from OfferAuditImpl a where a.id = :id", Boolean.class, stored.audit.getId())).isFalse();
            assertThat(stored.payment.getAmount()).isEqualTo(new Money("2500"));
        });
    }

    @Test
    void requestsAskingTooMuchOrForItemsThatCannotBeClaimedAreRefused() {
        transactionTemplate.executeWithoutResult(tx -> {
            final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
            // The first item can be neither cancelled nor returned, while the second is left as
            // built.
            stored.first.setCancellable(false);
            stored.first.setReturnable(false);

            // Only the requested item is judged: the first item, which cannot be claimed, does not refuse the second.
            assertThat(refusal("cancelRequestProcessor", seed -> seed, request(stored, ClaimType.CANCEL, stored.second, 2)))
                    .isSameAs(WorkflowErrorType.NOT_ENOUGH_ITEM_QUANTITY);
            // The second item has only 1 unit, so asking for 2 is too many for a cancel and a
            // return alike.
            assertThat(refusal("returnRequestProcessor", seed -> seed, request(stored, ClaimType.RETURN, stored.second, 2)))
                    .isSameAs(WorkflowErrorType.NOT_ENOUGH_ITEM_QUANTITY);
            // Asking for 1 of the first item's 2 units is within its quantity, so the refusal
            // comes from the item's flags.
            assertThat(refusal("cancelRequestProcessor", seed -> seed, request(stored, ClaimType.CANCEL, stored.first, 1)))
                    .isSameAs(WorkflowErrorType.CANNOT_CANCEL_ITEM);
            assertThat(refusal("returnRequestProcessor", seed -> seed, request(stored, ClaimType.RETURN, stored.first, 1)))
                    .isSameAs(WorkflowErrorType.CANNOT_RETURN_ITEM);
            // None of the four refused requests left a claim saved for the order.
            assertThat(single("select count(c) from ClaimImpl c where c.checkoutOrder.id = :id", Long.class, stored.order.getId())).isZero();
        });
    }

    @Test
    void returnGoesFromRequestToSubmitAndRefunds() {
        transactionTemplate.executeWithoutResult(tx -> {
            try {
                final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
                final ClaimReturn claim = (ClaimReturn) run("returnRequestProcessor", request(stored, ClaimType.RETURN, stored.first, 1)).getClaim();
                assertThat(claim.getReturnStatusType()).isSameAs(ReturnStatusType.REQUESTED);
                assertThat(lastEvent().getType()).isSameAs(ClaimReturnEndpointType.CLAIM_RETURN_REQUESTED);
                // Once 1 of the first item's 2 units is under return, only 1 is left, so a second
                // return of 2 is refused.
                assertThat(refusal("returnRequestProcessor", seed -> seed, request(stored, ClaimType.RETURN, stored.first, 2)))
                        .isSameAs(WorkflowErrorType.NOT_ENOUGH_ITEM_QUANTITY);

                // Each row names a processor, the return status it should leave and the type of
                // webhook event it should raise, both compared as strings.
                final String[][] steps = { { "returnApproveProcessor", "APPROVED", "CLAIM_RETURN_APPROVED" },
                        { "returnSendbackProcessor", "SENDBACK", "CLAIM_RETURN_SENDBACK" },
                        { "returnReceiveProcessor", "RECEIVED", "CLAIM_RETURN_RECEIVED" },
                        { "returnSubmitProcessor", "SUBMITTED", "CLAIM_RETURN_SUBMITTED" } };
                for (final String[] step : steps) {
                    // A request with no claim items, carrying the claim made above, moves that
                    // claim on by one status.
                    final ClaimReturn stepped = (ClaimReturn) run(step[0], request(stored, ClaimType.RETURN, null, 0).withClaim(claim)).getClaim();
                    assertThat(stepped.getReturnStatusType().getType()).isEqualTo(step[1]);
                    assertThat(lastEvent().getType().getType()).isEqualTo(step[2]);
                }
                // The refund is one unit at 1000, which leaves 2500 - 1000 = 1500 on the payment.
                assertThat(((ClaimImpl) claim).getRefundAmount()).isEqualTo(new Money("1000"));
                assertThat(stored.payment.getAmount()).isEqualTo(new Money("1500"));
                // Responsibility is stored as its type string, SELLER, as request sets it.
                assertThat(single("select c.responsibilityType from ClaimReturnImpl c where c.id = :id", String.class, claim.getId()))
                        .isEqualTo("SELLER");
            } catch (WorkflowException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void returnRequestCancelCancelsTheClaimAndGivesTheQuantityBack() {
        transactionTemplate.executeWithoutResult(tx -> {
            try {
                final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
                final ClaimReturn claim = (ClaimReturn) run("returnRequestProcessor", request(stored, ClaimType.RETURN, stored.first, 2)).getClaim();
                // Cancelling the request should cancel the claim and free both units it held.
                run("returnRequestCancelProcessor", request(stored, ClaimType.RETURN, null, 0).withClaim(claim));

                assertThat(claim.getReturnStatusType()).isSameAs(ReturnStatusType.CANCELLED);
                assertThat(lastEvent().getType()).isSameAs(ClaimReturnEndpointType.CLAIM_RETURN_REQUEST_CANCELLED);
                // Returning both units again succeeds, which shows the cancel gave the quantity
                // back.
                assertThat(run("returnRequestProcessor", request(stored, ClaimType.RETURN, stored.first, 2)).getClaim()).isNotNull();
            } catch (WorkflowException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void approveValidatesFirstAndRejectAndTerminateAreNotAvailable() {
        transactionTemplate.executeWithoutResult(tx -> {
            try {
                final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
                final ClaimReturn claim = (ClaimReturn) run("returnRequestProcessor", request(stored, ClaimType.RETURN, stored.first, 1)).getClaim();

                // A request carrying only the claim, with no checkout order or claim request,
                // fails approval and leaves the claim REQUESTED, so validation runs before the
                // status changes.
                assertThrows(WorkflowException.class, () -> run("returnApproveProcessor", new ClaimOperationRequest().withClaim(claim)));
                assertThat(claim.getReturnStatusType()).isSameAs(ReturnStatusType.REQUESTED);
                for (final String processor : new String[] { "returnRejectProcessor", "returnTerminateProcessor" }) {
                    // The seed function adds the claim to each request, and reject and terminate
                    // both refuse with PROCESS_IS_NOT_AVAILABLE.
                    assertThat(refusal(processor, seed -> seed.withClaim(claim), request(stored, ClaimType.RETURN, null, 0)))
                            .isSameAs(WorkflowErrorType.PROCESS_IS_NOT_AVAILABLE);
                }
            } catch (WorkflowException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * A return step whose completion fails (here in its extension handler) fails, and the claim goes
     * back to the status it had before the step.
     */
    @Test
    void aReturnStepWhoseCompletionFailsIsRolledBack() {
        // Ids of the claims whose extension calls should fail; the test adds and clears ids to
        // switch failure on and off around each step.
        final Set<Long> failing = new HashSet<>();
        // A JDK proxy stands in for the handler. isEnabled answers true, and any other call throws
        // for a claim in failing and answers NOT_HANDLED otherwise.
        extensionManager.registerHandler((ClaimServiceExtensionHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { ClaimServiceExtensionHandler.class }, (handler, method, args) -> {
                    if (method.getName().equals("isEnabled")) {
                        return true;
                    }
                    if (failing.contains(((ClaimOperationRequest) args[0]).getClaim().getId())) {
                        throw new IllegalStateException(method.getName());
                    }
                    return ExtensionResultStatusType.NOT_HANDLED;
                }), 0);
        transactionTemplate.executeWithoutResult(tx -> {
            try {
                final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
                final ClaimReturn claim = (ClaimReturn) run("returnRequestProcessor", request(stored, ClaimType.RETURN, stored.first, 1)).getClaim();
                for (final String processor : new String[] { "returnApproveProcessor", "returnSendbackProcessor", "returnReceiveProcessor" }) {
                    // Each step is first run with the handler failing and must leave the status it
                    // found. It is then run again with failing cleared, so the claim moves on for
                    // the next step.
                    final ReturnStatusType before = claim.getReturnStatusType();
                    failing.add(claim.getId());
                    assertThrows(WorkflowException.class, () -> run(processor, request(stored, ClaimType.RETURN, null, 0).withClaim(claim)));
                    assertThat(claim.getReturnStatusType()).isSameAs(before);
                    failing.clear();
                    run(processor, request(stored, ClaimType.RETURN, null, 0).withClaim(claim));
                }
                // After receive has succeeded, failure is switched back on and left on for the
                // last two calls.
                failing.add(claim.getId());
                assertThrows(WorkflowException.class,
                        () -> run("returnRequestCancelProcessor", request(stored, ClaimType.RETURN, null, 0).withClaim(claim)));
                // The failed cancel leaves the claim at RECEIVED, the status the three steps
                // reached.
                assertThat(claim.getReturnStatusType()).isSameAs(ReturnStatusType.RECEIVED);
                // With failure still on, submit fails too.
                assertThrows(WorkflowException.class, () -> run("returnSubmitProcessor", request(stored, ClaimType.RETURN, null, 0).withClaim(claim)));
            } catch (WorkflowException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Splits the first item's 2 units over two fulfillment group items, gives the second item its own
     * sku (stock 5) and cancels 1 unit of the first item on the checkout order.
     */
    ClaimOperationRequest splitAndCancelOne(final Stored stored) throws WorkflowException {
        // The group's first group item belongs to the first item, made before the second item's.
        // Cutting it to 1 and adding another of 1 splits the item's 2 units in two.
        final FulfillmentGroupImpl group = (FulfillmentGroupImpl) stored.order.getFulfillmentGroups().get(0);
        ((FulfillmentGroupItemImpl) group.getFulfillmentGroupItems().get(0)).setQuantity(1);
        fulfillmentGroupItem(em, group, 1).setOrderItem(stored.first);
        // A separate sku with 5 in stock lets later checks tell the second item's returned stock
        // from the first item's.
        stored.second.setSku(sku(em, InventoryType.CHECK_QUANTITY, 5));
        // This cancel refunds one unit of the first item, 1000, leaving 1500 paid.
        return run("cancelRequestProcessor", request(stored, ClaimType.CANCEL, stored.first, 1));
    }

    @Test
    void cancelOfTheRestOnTheClaimedOrderRefundsAndPutsStockBack() {
        transactionTemplate.executeWithoutResult(tx -> {
            try {
                final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
                final ClaimOperationRequest rest = request(stored, ClaimType.CANCEL, stored.first, 1)
                        .withTarget(splitAndCancelOne(stored).getCreatedClaimedOrder());
                rest.getClaimRequest().getClaimRequestDTO().getClaimItems().add(request(stored, ClaimType.CANCEL, stored.second, 1)
                        .getClaimRequest().getClaimRequestDTO().getClaimItems().get(0));
                run("cancelRequestProcessor", rest);

                // The remaining unit of the first item at 1000 and the second item at 500 make a
                // refund of 1500, which takes the payment from 1500 to 0.
                assertThat(rest.getClaim().getRefundAmount()).isEqualTo(new Money("1500"));
                assertThat(stored.payment.getAmount()).isEqualTo(new Money("0"));
                final String stock = "select s.quantityAvailable from SkuImpl s where s.id = :id";
                // The shared sku gains 1 unit from each cancel, going from 10 to 12, and the
                // second item's sku gains its 1 unit, going from 5 to 6.
                assertThat(single(stock, Integer.class, stored.sku.getId())).isEqualTo(12);
                assertThat(single(stock, Integer.class, stored.second.getSku().getId())).isEqualTo(6);
            } catch (WorkflowException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    void returnNamedByItsFulfillmentGroupItemIsSubmittedAndRefunds() {
        transactionTemplate.executeWithoutResult(tx -> {
            try {
                final Stored stored = order(PaymentTransactionType.AUTHORIZE_AND_CAPTURE);
                splitAndCancelOne(stored);
                final ClaimOperationRequest request = request(stored, ClaimType.RETURN, null, 0);
                final ClaimItemRequestDTO item = new ClaimItemRequestDTO();
                // The item is named by its fulfillment group item id instead of its order item id.
                // The second item has only one group item, so the query finds a single row.
                item.setFulfillmentGroupItemId(single("select i.id from FulfillmentGroupItemImpl i where i.orderItem.id = :id", Long.class,
                        stored.second.getId()));
                item.setQuantity(1);
                request.getClaimRequest().getClaimRequestDTO().getClaimItems().add(item);
                final ClaimReturn claim = (ClaimReturn) run("returnRequestProcessor", request).getClaim();
                for (final String processor : new String[] { "returnApproveProcessor", "returnSendbackProcessor", "returnReceiveProcessor",
                        "returnSubmitProcessor" }) {
                    run(processor, request(stored, ClaimType.RETURN, null, 0).withClaim(claim));
                }

                assertThat(claim.getReturnStatusType()).isSameAs(ReturnStatusType.SUBMITTED);
                // The earlier cancel took 1000 and this return took 500, leaving 2500 - 1000 - 500
                // = 1000.
                assertThat(stored.payment.getAmount()).isEqualTo(new Money("1000"));
            } catch (WorkflowException e) {
                throw new AssertionError(e);
            }
        });
    }
}
