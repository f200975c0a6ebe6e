/*
 * Wraps order, cart, claim, credit, fulfillment, wishlist and review objects as webhook contexts.
 * Each static event overload takes an endpoint type and one main entity, checks that the entity
 * fits that kind of event, and builds a WebhookCoreEvent. It then chains addEntity calls to attach
 * related objects, such as the customer, under fixed string keys. The constructor is private, so
 * these overloads are the only way to create an instance.
 */
package io.lanrara.core.webhook.event;

import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.common.webhook.event.type.WebhookEndpointType;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.webhook.event.type.CartEndpointType;
import io.lanrara.core.webhook.event.type.ClaimCancelEndpointType;
import io.lanrara.core.webhook.event.type.ClaimReturnEndpointType;
import io.lanrara.core.webhook.event.type.CreditEndpointType;
import io.lanrara.core.webhook.event.type.FulfillmentEndpointType;
import io.lanrara.core.webhook.event.type.OrderEndpointType;
import io.lanrara.core.webhook.event.type.ReviewEndpointType;
import io.lanrara.core.webhook.event.type.WishlistEndpointType;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.ClaimedOrder;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.rating.domain.ReviewDetail;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerUtil;

public class WebhookCoreEvent<T extends WebhookEndpointType, Q extends Serializable> extends WebhookContext {
    /**
     * The registration flag comes from CustomerUtil.isCustomerRegistered() at the moment of
     * construction, not from the customer attached to the entity.
     */
    private WebhookCoreEvent(T type, Q entity) {
        super(type, entity, CustomerUtil.isCustomerRegistered());
    }

    public static WebhookContext event(@NotNull OrderEndpointType type, @NotNull CheckoutOrder checkoutOrder) {
        Customer customer = checkoutOrder.getCustomer();

        // An anonymous customer gets the name, phone and email from the checkout order, so the
        // attached customer carries contact data. This changes the Customer object in place, not a
        // copy.
        if (customer.isAnonymous()) {
            customer.setUsername(checkoutOrder.getName());
            customer.setPhoneNumber(checkoutOrder.getPhoneNumber());
            customer.setEmailAddress(checkoutOrder.getEmailAddress());
        }

        // The checkout order is the main entity; customer, fulfillment groups, items and payments
        // are attached under the keys "customer", "fulfillmentGroup", "orderItem" and
        // "orderPayment".
        return new WebhookCoreEvent<>(type, checkoutOrder)
                .addEntity("customer", customer)
                .addEntity("fulfillmentGroup", checkoutOrder.getFulfillmentGroups())
                .addEntity("orderItem", checkoutOrder.getOrderItems())
                .addEntity("orderPayment", checkoutOrder.getPayments());
    }

    public static WebhookContext event(@NotNull CartEndpointType type, @NotNull OrderItem orderItem) {
        Order order = orderItem.getOrder();

        // Cart events accept only a plain Order: checkout and claimed orders are rejected before
        // the status check.
        if (order instanceof CheckoutOrder || order instanceof ClaimedOrder) {
            throw new IllegalArgumentException("Cart order must not CheckoutOrder or ClaimedOrder");
        }

        // The order must be IN_PROCESS; any other status throws. A null status fails here with a
        // NullPointerException, because equals is called on it.
        if (!order.getStatus().equals(OrderStatusType.IN_PROCESS)) {
            throw new IllegalArgumentException("The order is not state of cart");
        }

        // The main entity is the parent order, not the item passed in; the wishlist overload below
        // uses the item instead.
        return new WebhookCoreEvent<>(type, order)
                .addEntity("customer", order.getCustomer());
    }

    public static WebhookContext event(@NotNull ClaimReturnEndpointType type, @NotNull ClaimReturn claimReturn) {

        return new WebhookCoreEvent<>(type, claimReturn)
                .addEntity("customer", claimReturn.getCheckoutOrder().getCustomer());
    }

    public static WebhookContext event(@NotNull ClaimCancelEndpointType type, @NotNull Claim claim) {

        // A ClaimReturn has its own overload, so it is rejected here even though it is a Claim.
        if (claim instanceof ClaimReturn) {
            throw new IllegalArgumentException("Claim must not ClaimReturn");
        }

        // Only claims of type CANCEL pass; any other claim type throws.
        if (!claim.getClaimType().equals(ClaimType.CANCEL)) {
            throw new IllegalArgumentException("Claim's status is wrong'");
        }

        return new WebhookCoreEvent<>(type, claim)
                .addEntity("customer", claim.getCheckoutOrder().getCustomer());
    }

    public static WebhookContext event(@NotNull CreditEndpointType type, @NotNull CreditTransaction creditTransaction) {

        return new WebhookCoreEvent<>(type, creditTransaction)
                .addEntity("customer", creditTransaction.getCredit().getCustomer());
    }

    /**
     * Besides the customer, the group's parent order is attached under "order".
     */
    public static WebhookContext event(@NotNull FulfillmentEndpointType type, @NotNull FulfillmentGroup fg) {

        return new WebhookCoreEvent<>(type, fg)
                .addEntity("customer", fg.getOrder().getCustomer())
                .addEntity("order", fg.getOrder());
    }

    public static WebhookContext event(@NotNull WishlistEndpointType type, @NotNull OrderItem orderItem) {
        Order order = orderItem.getOrder();

        if (order instanceof CheckoutOrder || order instanceof ClaimedOrder) {
            throw new IllegalArgumentException("Wishlist order must not CheckoutOrder or ClaimedOrder");
        }

        // StringUtils.isBlank treats null, empty and whitespace-only names as blank, so an order
        // needs a real name to pass.
        if (StringUtils.isBlank(order.getOrderName())) {
            throw new IllegalArgumentException("Wishlist order name must not be blank");
        }

        // Unlike the cart overload, the item itself is the main entity and only the customer is
        // attached.
        return new WebhookCoreEvent<>(type, orderItem)
                .addEntity("customer", orderItem.getOrder().getCustomer());
    }

    public static WebhookContext event(@NotNull ReviewEndpointType type, @NotNull ReviewDetail reviewDetail) {

        return new WebhookCoreEvent<>(type, reviewDetail)
                .addEntity("customer", reviewDetail.getCustomer());
    }

}
