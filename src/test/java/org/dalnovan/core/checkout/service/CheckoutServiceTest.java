/*
 * Exercises the checkout service against the database. The tests build orders through TestData and
 * call performCheckout or processingCheckoutWorkflow. They then check the response's error, its
 * gateway request, the stored order and the OrderSubmittedEvent events recorded for the test.
 * refusal and assertNamed check each refused case by its WorkflowErrorType's description and
 * status. The gateway configuration list and the order lock are shared state; the tests that
 * change them restore them in finally blocks.
 */
package org.dalnovan.core.checkout.service;

import static io.lanrara.core.TestData.checkoutOrder;
import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.TestData.fulfillmentGroup;
import static io.lanrara.core.TestData.orderItem;
import static io.lanrara.core.TestData.payment;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.checkout.CheckoutResponse;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.event.OrderSubmittedEvent;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.payment.service.PaymentGatewayConfigurationService;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.DiscreteOrderItemImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.domain.OrderItemImpl;
import org.dalnovan.core.order.service.OrderLockManager;
import org.dalnovan.core.order.service.type.CheckoutCreateType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.AddressImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
@RecordApplicationEvents
class CheckoutServiceTest {

    @Autowired
    ApplicationEvents events;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    @Resource(name = "blCheckoutService")
    CheckoutService checkoutService;

    @Resource(name = "blOrderLockManager")
    OrderLockManager orderLockManager;

    /**
     * The configured payment gateways, as a shared mutable list that eachRefusalIsNamed empties
     * and refills.
     */
    @Resource(name = "blPaymentGatewayConfigurationServices")
    List<PaymentGatewayConfigurationService> gatewayConfigurations;

    CustomerImpl namedCustomer(final String fullName) {
        final CustomerImpl customer = customer(em);
        customer.setFullName(fullName);
        return customer;
    }

    /**
     * The error of a checkout of a new order of the given status and total.
     */
    ErrorDTO refusal(final OrderStatusType status, final PaymentType paymentType) {
        // Each call stores a fresh customer and an order with a total of 1000 in its own
        // transaction, so no two cases share an order.
        return transactionTemplate.execute(tx -> {
            final CheckoutOrderImpl order = checkoutOrder(em, customer(em), status, "1000");
            return checkoutService.performCheckout(order, paymentType).getErrorDTO();
        });
    }

    /**
     * An error matches a type only when its message equals the type's description and its status
     * equals the type's status.
     */
    void assertNamed(final ErrorDTO error, final WorkflowErrorType type) {
        assertThat(error.getMessage()).isEqualTo(type.getDescription());
        assertThat(error.getStatus()).isEqualTo(type.getStatus());
    }

    @Test
    void checkoutGetsItsNumberAndAGatewayRequestForWhatIsLeftToPay() {
        transactionTemplate.executeWithoutResult(tx -> {
            final CheckoutOrderImpl order = checkoutOrder(em, customer(em), OrderStatusType.CHECKOUT, "50000");
            // Trace: the total is 50000 and the gateway is asked for 30000, so only the 20000
            // credit marked false is deducted; the 5000 credit marked true is not.
            payment(em, order, PaymentType.CUSTOMER_CREDIT, "20000", false);
            payment(em, order, PaymentType.CUSTOMER_CREDIT, "5000", true);

            final CheckoutResponse response = checkoutService.performCheckout(order, PaymentType.CREDIT_CARD);

            assertThat(response.getErrorDTO()).isNull();
            assertThat(response.getPaymentGatewayRequestDTO().getAmount()).isEqualTo(new Money("30000"));
            assertThat(response.getPaymentGatewayRequestDTO().getPaymentType()).isSameAs(PaymentType.CREDIT_CARD);
            assertThat(response.getPaymentGatewayRequestDTO().getGatewayType()).isSameAs(PaymentGatewayType.PASSTHROUGH);
            final String number = em.createQuery("select o.checkoutNumber from CheckoutOrderImpl o where o.id = :id", String.class)
                    .setParameter("id", order.getId()).getSingleResult();
            // The number is four lowercase letters or digits followed by 15 to 17 digits, 19 to 21
            // characters in all; the stored value equals the one on the response's order.
            assertThat(number).matches("[a-z0-9]{4}\\d{15,17}").isEqualTo(((CheckoutOrder) response.getOrder()).getCheckoutNumber());
            // A checkout that returns a gateway request publishes no OrderSubmittedEvent.
            assertThat(events.stream(OrderSubmittedEvent.class)).isEmpty();
        });
    }

    @Test
    void eachRefusalIsNamed() {
        // IN_PROCESS answers NO_ORDER and CANCELLED answers ORDER_ALREADY_SUBMITTED_OR_CANCELLED;
        // a CHECKOUT order of 1000 with no payment type answers PAYMENT_TYPE_IS_NEEDED.
        assertNamed(refusal(OrderStatusType.IN_PROCESS, PaymentType.CREDIT_CARD), WorkflowErrorType.NO_ORDER);
        assertNamed(refusal(OrderStatusType.CHECKOUT, null), WorkflowErrorType.PAYMENT_TYPE_IS_NEEDED);
        assertNamed(refusal(OrderStatusType.CANCELLED, PaymentType.CREDIT_CARD), WorkflowErrorType.ORDER_ALREADY_SUBMITTED_OR_CANCELLED);

        // The list is copied before clearing because clear empties the shared list itself; the
        // finally block puts every configuration back even if the assertion fails.
        final List<PaymentGatewayConfigurationService> configured = List.copyOf(gatewayConfigurations);
        gatewayConfigurations.clear();
        try {
            assertNamed(refusal(OrderStatusType.CHECKOUT, PaymentType.CREDIT_CARD), WorkflowErrorType.NO_EXTERNAL_PAYMENT_GATEWAY);
        } finally {
            gatewayConfigurations.addAll(configured);
        }

        // The order is committed first, so the lock below is taken on a stored order from outside
        // any transaction.
        final CheckoutOrderImpl locked = transactionTemplate.execute(tx -> checkoutOrder(em, customer(em), OrderStatusType.CHECKOUT, "1000"));
        // While the test holds the lock, both performCheckout and processingCheckoutWorkflow
        // refuse with FAILED_TO_LOCK_ORDER.
        final Object lock = orderLockManager.acquireLock(locked);
        try {
            assertNamed(checkoutService.performCheckout(locked, PaymentType.CREDIT_CARD).getErrorDTO(), WorkflowErrorType.FAILED_TO_LOCK_ORDER);
            assertNamed(checkoutService.processingCheckoutWorkflow(locked, new CheckoutSeed(locked, new HashMap<>()), null).getErrorDTO(),
                    WorkflowErrorType.FAILED_TO_LOCK_ORDER);
        } finally {
            orderLockManager.releaseLock(lock);
        }
    }

    @Test
    void anActivityFailingWithARuntimeExceptionAnswersWithItsMessage() {
        // A null status makes an activity fail with a runtime exception whose message mentions
        // getStatus(), and the service answers that failure as status 500 carrying the message.
        final ErrorDTO error = refusal(null, PaymentType.CREDIT_CARD);
        assertThat(error.getStatus()).isEqualTo(500);
        assertThat(error.getMessage()).contains("getStatus()");
    }

    @Test
    void aSubmittedOrderHasItsDateAndNumberAndIsNotCheckedOutAgain() {
        transactionTemplate.executeWithoutResult(tx -> {
            // A total of 0 needs no payment type, so a null one is accepted.
            final CheckoutOrderImpl order = checkoutOrder(em, customer(em), OrderStatusType.CHECKOUT, "0");

            assertThat(checkoutService.performCheckout(order, null).getErrorDTO()).isNull();
            // The same order, now submitted, is refused the second time.
            assertNamed(checkoutService.performCheckout(order, null).getErrorDTO(), WorkflowErrorType.ORDER_ALREADY_SUBMITTED_OR_CANCELLED);

            final Object[] stored = em.createQuery("select o.status, o.submitDate, o.orderNumber from OrderImpl o where o.id = :id", Object[].class)
                    .setParameter("id", order.getId()).getSingleResult();
            // The status is stored as SUBMITTED's type value, and a submit date is set.
            assertThat(stored[0]).isEqualTo(OrderStatusType.SUBMITTED.getType());
            assertThat(stored[1]).isNotNull();
            // Exactly one OrderSubmittedEvent is published, and its order number is the stored
            // one, which is not null.
            assertThat(events.stream(OrderSubmittedEvent.class).map(OrderSubmittedEvent::getOrderNumber)).containsExactly((String) stored[2])
                    .doesNotContainNull();
        });
    }

    @Test
    void zeroTotalCheckoutIsSubmittedAndLeavesTheCartWithoutItsItems() {
        transactionTemplate.executeWithoutResult(tx -> {
            final CustomerImpl customer = namedCustomer("Kim Minsu");
            final OrderImpl cart = new OrderImpl();
            cart.setCustomer(customer);
            cart.setStatus(OrderStatusType.IN_PROCESS);
            em.persist(cart);
            final DiscreteOrderItemImpl checkedOut = orderItem(em, cart, sku(em, InventoryType.ALWAYS_AVAILABLE, null), 1);
            final DiscreteOrderItemImpl kept = orderItem(em, cart, sku(em, InventoryType.ALWAYS_AVAILABLE, null), 1);
            final CheckoutOrderImpl order = checkoutOrder(em, customer, OrderStatusType.CHECKOUT, "10000");
            // Trace: the total of 10000 is paid in full by the 10000 customer credit, leaving 0,
            // so no gateway request is returned and the order is submitted at once.
            payment(em, order, PaymentType.CUSTOMER_CREDIT, "10000", false);
            // The parameters name the first item's id followed by -1, and only that item leaves
            // the cart.
            order.setCheckoutParameters(checkedOut.getId() + "-1");

            final CheckoutResponse response = checkoutService.performCheckout(order, null);

            assertThat(response.getErrorDTO()).isNull();
            assertThat(response.getPaymentGatewayRequestDTO()).isNull();
            assertThat(events.stream(OrderSubmittedEvent.class).map(OrderSubmittedEvent::getOrderId)).containsExactly(order.getId());
            // The customer's full name becomes the checkout order's name.
            assertThat(em.find(CheckoutOrderImpl.class, order.getId()).getName()).isEqualTo("Kim Minsu");
            assertThat(cart.getOrderItems()).containsExactly(kept);
            // The checked-out item is removed from the cart and deleted, while the other item
            // stays.
            assertThat(em.find(OrderItemImpl.class, checkedOut.getId())).isNull();
        });
    }

    @Test
    void submittingAProductPageCheckoutNamesItAfterItsAddressAndKeepsTheCart() {
        final CheckoutOrderImpl submitted = transactionTemplate.execute(tx -> {
            final CustomerImpl customer = namedCustomer(null);
            final OrderImpl cart = new OrderImpl();
            cart.setCustomer(customer);
            cart.setStatus(OrderStatusType.IN_PROCESS);
            em.persist(cart);
            final DiscreteOrderItemImpl item = orderItem(em, cart, sku(em, InventoryType.ALWAYS_AVAILABLE, null), 1);
            final CheckoutOrderImpl order = checkoutOrder(em, customer, OrderStatusType.CHECKOUT, "0");
            // A PDP checkout keeps the item in the cart, unlike the case above; because the
            // customer has no full name, the order takes the address's full name.
            order.setCheckoutCreatedType(CheckoutCreateType.PDP);
            order.setCheckoutParameters(item.getId() + "-1");
            final FulfillmentGroupImpl group = fulfillmentGroup(em, order, null, null);
            final AddressImpl address = new AddressImpl();
            address.setFullName("Lee Jiwoo");
            group.setAddress(address);
            order.getFulfillmentGroups().add(group);

            // The seed wraps the order and an empty map, and no payment type is passed because the
            // total is 0.
            final CheckoutResponse response = checkoutService.processingCheckoutWorkflow(order, new CheckoutSeed(order, new HashMap<>()), null);

            assertThat(response.getErrorDTO()).isNull();
            assertThat(events.stream(OrderSubmittedEvent.class).map(OrderSubmittedEvent::getOrderId)).containsExactly(order.getId());
            assertThat(em.find(CheckoutOrderImpl.class, order.getId()).getName()).isEqualTo("Lee Jiwoo");
            assertThat(cart.getOrderItems()).containsExactly(item);
            return order;
        });
        // The workflow took its own lock and let it go.
        final Object lock = orderLockManager.acquireLock(submitted);
        assertThat(lock).isNotNull();
        orderLockManager.releaseLock(lock);
    }
}
