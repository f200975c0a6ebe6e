/*
 * Checks that WebhookCoreEvent.event builds a WebhookContext for each kind of endpoint type,
 * taking its main entity and its named side entities from the domain object handed in, and that it
 * refuses objects the type does not fit. Each test wires a small unsaved object graph in memory,
 * builds the context and passes it through raised, which publishes it and confirms that the
 * recorded application event is that very context. The customer field is the link most graphs hang
 * from. JUnit's default lifecycle gives each test a new instance, so setting it anonymous in one
 * test does not carry over to another.
 */
package io.lanrara.core.webhook;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatIllegalArgumentException;

import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.core.credit.domain.CreditImpl;
import io.lanrara.core.credit.domain.CreditTransactionImpl;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.CartEndpointType;
import io.lanrara.core.webhook.event.type.ClaimCancelEndpointType;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.webhook.event.type.CreditEndpointType;
import io.lanrara.core.webhook.event.type.FulfillmentEndpointType;
import io.lanrara.core.webhook.event.type.OrderEndpointType;
import io.lanrara.core.webhook.event.type.ReviewEndpointType;
import io.lanrara.core.webhook.event.type.WishlistEndpointType;

import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.ClaimImpl;
import org.dalnovan.core.order.domain.ClaimReturnImpl;
import org.dalnovan.core.order.domain.DiscreteOrderItemImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.rating.domain.ReviewDetailImpl;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

@SpringBootTest(classes = HostApplication.class)
@RecordApplicationEvents
class WebhookCoreEventTest {

    @Autowired
    ApplicationEvents events;

    final CustomerImpl customer = new CustomerImpl();

    @Test
    void checkoutEventCarriesTheOrderPartsAndTheBuyerOfAnAnonymousOrder() {
        // An anonymous buyer is the case in which the order's name is expected to become the
        // customer's username, which the last assertion checks.
        customer.setAnonymous(true);
        final CheckoutOrderImpl order = new CheckoutOrderImpl();
        order.setCustomer(customer);
        order.setName("Buyer");
        final WebhookContext context = raised(WebhookCoreEvent.event(OrderEndpointType.ORDER_SUBMITTED, order));
        assertThat(context.getType()).isSameAs(OrderEndpointType.ORDER_SUBMITTED);
        assertThat(context.getEntity()).isSameAs(order);
        // containsOnlyKeys fails on any extra or missing key, so a submitted order's side entities
        // must be exactly these four names.
        assertThat(context.getEntities()).containsOnlyKeys("customer", "fulfillmentGroup", "orderItem", "orderPayment");
        assertThat(customer.getUsername()).isEqualTo("Buyer");
    }

    @Test
    void cartEventTakesTheOrderOfACartItemOnly() {
        final OrderImpl cart = new OrderImpl();
        cart.setCustomer(customer);
        cart.setStatus(OrderStatusType.IN_PROCESS);
        final DiscreteOrderItemImpl item = new DiscreteOrderItemImpl();
        item.setOrder(cart);
        final WebhookContext context = raised(WebhookCoreEvent.event(CartEndpointType.CART_ITEM_ADDED, item));
        // The entity is the item's cart, not the item that was handed in.
        assertThat(context.getEntity()).isSameAs(cart);
        assertThat(context.getEntities()).containsEntry("customer", customer);
        // Once the same order is submitted it no longer counts as a cart, so building the event
        // from the unchanged item must throw IllegalArgumentException.
        cart.setStatus(OrderStatusType.SUBMITTED);
        assertThatIllegalArgumentException().isThrownBy(() -> WebhookCoreEvent.event(CartEndpointType.CART_ITEM_ADDED, item));
    }

    @Test
    void claimEventsCarryTheCustomerOfTheClaimedOrder() {
        final CheckoutOrderImpl order = new CheckoutOrderImpl();
        order.setCustomer(customer);
        final ClaimReturnImpl claimReturn = new ClaimReturnImpl();
        claimReturn.setCheckoutOrder(order);
        assertThat(raised(WebhookCoreEvent.event(ClaimReturnEndpointType.CLAIM_RETURN_REQUESTED, claimReturn)).getEntities())
                .containsEntry("customer", customer);
        final ClaimImpl cancel = new ClaimImpl();
        cancel.setCheckoutOrder(order);
        cancel.setClaimType(ClaimType.CANCEL);
        assertThat(raised(WebhookCoreEvent.event(ClaimCancelEndpointType.ORDER_CANCELED, cancel)).getEntity()).isSameAs(cancel);
        // A ClaimReturnImpl handed to the cancel type is refused, while the ClaimImpl marked
        // CANCEL above was accepted as the entity.
        assertThatIllegalArgumentException().isThrownBy(() -> WebhookCoreEvent.event(ClaimCancelEndpointType.ORDER_CANCELED, claimReturn));
    }

    @Test
    void creditEventCarriesTheTransactionAndTheCreditsCustomer() {
        final CreditImpl credit = new CreditImpl();
        credit.setCustomer(customer);
        final CreditTransactionImpl transaction = new CreditTransactionImpl();
        transaction.setCredit(credit);
        final WebhookContext context = raised(WebhookCoreEvent.event(CreditEndpointType.CREDIT_DEPOSITED, transaction));
        assertThat(context.getEntity()).isSameAs(transaction);
        assertThat(context.getEntities()).containsEntry("customer", customer);
    }

    @Test
    void fulfillmentEventCarriesTheOrder() {
        final OrderImpl order = new OrderImpl();
        order.setCustomer(customer);
        final FulfillmentGroupImpl group = new FulfillmentGroupImpl();
        group.setOrder(order);
        // The group's order is carried as a side entity of its own, next to the order's customer.
        assertThat(raised(WebhookCoreEvent.event(FulfillmentEndpointType.FULFILLMENT_REQUESTED, group)).getEntities())
                .containsEntry("customer", customer).containsEntry("order", order);
    }

    @Test
    void wishlistEventTakesAnItemOfANamedOrderOnly() {
        final OrderImpl wishlist = new OrderImpl();
        wishlist.setCustomer(customer);
        wishlist.setOrderName("wishlist");
        final DiscreteOrderItemImpl item = new DiscreteOrderItemImpl();
        item.setOrder(wishlist);
        // Unlike the cart event, the entity here is the item itself.
        assertThat(raised(WebhookCoreEvent.event(WishlistEndpointType.WISHLIST_ITEM_ADDED, item)).getEntity()).isSameAs(item);
        // A name of a single space counts as no name, so the same item is then refused.
        wishlist.setOrderName(" ");
        assertThatIllegalArgumentException().isThrownBy(() -> WebhookCoreEvent.event(WishlistEndpointType.WISHLIST_ITEM_ADDED, item));
    }

    @Test
    void reviewEventCarriesTheReviewer() {
        final ReviewDetailImpl review = new ReviewDetailImpl();
        review.setCustomer(customer);
        assertThat(raised(WebhookCoreEvent.event(ReviewEndpointType.REVIEW_CREATED, review)).getEntities())
                .containsEntry("customer", customer);
    }

    /**
     * Publishes the context with raise and asserts it is the last WebhookContext recorded, which
     * shows it is published as itself and not wrapped. Returning it lets a test chain its own
     * assertions.
     */
    private WebhookContext raised(final WebhookContext context) {
        context.raise();
        assertThat(events.stream(WebhookContext.class)).last().isSameAs(context);
        return context;
    }
}
