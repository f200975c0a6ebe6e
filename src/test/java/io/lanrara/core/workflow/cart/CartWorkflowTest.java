/*
 * Runs the cart workflow processors, looked up by name in the Spring context, against orders saved
 * in the database and checks their effects. These are the fulfillment group item an added item
 * lands in, the webhook events raised, and the AddToCartException refusals caused by sku
 * restrictions and payment type limits. Each test first saves its graph inside
 * transactionTemplate, because persist needs an active transaction, and gets back
 * OrderOperationRequest objects that it then feeds to the processors outside that transaction.
 * Tests that need a current customer set it through CustomerUtil before the call, and
 * clearCustomer resets it afterwards.
 */
package io.lanrara.core.workflow.cart;

import static io.lanrara.core.TestData.orderItem;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.Processor;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.core.webhook.event.type.CartEndpointType;
import io.lanrara.core.webhook.event.type.WishlistEndpointType;

import java.time.LocalDateTime;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.core.catalog.domain.ProductImpl;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.catalog.domain.SkuRestrictionImpl;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.DiscreteOrderItemImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;
import org.dalnovan.core.order.service.exception.AddToCartException;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.dalnovan.profile.core.service.CustomerUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
@RecordApplicationEvents
class CartWorkflowTest {

    @Autowired
    ApplicationEvents events;

    @Autowired
    ApplicationContext applicationContext;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    @AfterEach
    void clearCustomer() {
        // Clears whatever customer the test set through CustomerUtil, so the next test starts with
        // none.
        CustomerUtil.setCustomer(null);
    }

    Processor processor(final String name) {
        // Processors are looked up by bean name, such as addCartItem, so a misspelt name fails at
        // lookup and not at compile time.
        return applicationContext.getBean(name, Processor.class);
    }

    CustomerImpl customer(final boolean registered) {
        final CustomerImpl customer = new CustomerImpl();
        customer.setRegistered(registered);
        // Persist needs an active transaction, so this builder and the others below are called
        // only inside transactionTemplate callbacks.
        em.persist(customer);
        return customer;
    }

    SkuImpl restrictedSku(final SkuRestrictionImpl restriction) {
        final ProductImpl product = new ProductImpl();
        em.persist(product);
        final SkuImpl sku = sku(em, InventoryType.ALWAYS_AVAILABLE, null);
        sku.setProduct(product);
        // Tests that are not about restrictions pass null here and get a sku with no restriction.
        sku.setSkuRestriction(restriction);
        return sku;
    }

    DiscreteOrderItemImpl item(final OrderImpl order, final SkuImpl sku, final int quantity) {
        return orderItem(em, order, sku, quantity);
    }

    OrderImpl order(final OrderImpl order, final CustomerImpl customer, final OrderStatusType status) {
        order.setCustomer(customer);
        order.setStatus(status);
        em.persist(order);
        return order;
    }

    OrderOperationRequest request(final OrderImpl order, final DiscreteOrderItemImpl item, final int quantity) {
        // The DTO asks for the item's own sku, the given quantity and physical shipping, so every
        // added item goes to a PHYSICAL_SHIP group. The quantity can differ from the one stored on
        // the item.
        return new OrderOperationRequest(order, item, new OrderItemRequestDTO().skuId(item.getSku().getId()).quantity(quantity)
                .fulfillmentType(FulfillmentType.PHYSICAL_SHIP));
    }

    String addFailure(final OrderOperationRequest request) {
        // The processor wraps the refusal: the WorkflowException's cause must be the
        // AddToCartException, and its message is returned so the caller can match it against the
        // configured limit.
        final WorkflowException failure = assertThrows(WorkflowException.class, () -> processor("addCartItem").doActivities(request));
        assertThat(failure.getCause()).isInstanceOf(AddToCartException.class);
        return failure.getCause().getMessage();
    }

    @Test
    void addedItemGoesIntoAFulfillmentGroupOfItsType() throws Exception {
        // The cart, its customer and its item are saved and committed here, so the processor,
        // which runs outside this callback, finds them in the database.
        final OrderOperationRequest request = transactionTemplate.execute(status -> {
            final OrderImpl cart = order(new OrderImpl(), customer(true), OrderStatusType.IN_PROCESS);
            return request(cart, item(cart, restrictedSku(null), 2), 2);
        });
        @SuppressWarnings("unchecked")
        final ProcessContext<OrderOperationRequest> context = processor("addCartItem").doActivities(request);
        // Looks up the group item by order item id straight from the database, which shows the
        // processor saved it and did not only link it in memory.
        final FulfillmentGroupItemImpl groupItem = em.createQuery("select fgi from FulfillmentGroupItemImpl fgi where fgi.orderItem.id = :id",
                FulfillmentGroupItemImpl.class).setParameter("id", request.getOrderItem().getId()).getSingleResult();
        assertThat(groupItem.getQuantity()).isEqualTo(2);
        assertThat(groupItem.getFulfillmentGroup().getType()).isSameAs(FulfillmentType.PHYSICAL_SHIP);
        assertThat(groupItem.getFulfillmentGroup().getOrder().getId()).isEqualTo(request.getOrder().getId());
        // A single group on the seed data's order means the item joined one group for its type.
        assertThat(context.getSeedData().getOrder().getFulfillmentGroups()).hasSize(1);
        // containsExactly shows the add raised one webhook event and no other.
        assertThat(events.stream(WebhookContext.class).map(WebhookContext::getType)).containsExactly(CartEndpointType.CART_ITEM_ADDED);
    }

    @Test
    void itemAddedToANamedOrderRaisesTheWishlistEvent() throws Exception {
        final OrderOperationRequest request = transactionTemplate.execute(status -> {
            final OrderImpl wishlist = new OrderImpl();
            wishlist.setOrderName("wishlist");
            // Saved with NAMED status and an order name, the order makes the same add raise only
            // the wishlist event and no cart event.
            order(wishlist, customer(true), OrderStatusType.NAMED);
            return request(wishlist, item(wishlist, restrictedSku(null), 1), 1);
        });
        processor("addCartItem").doActivities(request);
        assertThat(events.stream(WebhookContext.class).map(WebhookContext::getType)).containsExactly(WishlistEndpointType.WISHLIST_ITEM_ADDED);
    }

    @Test
    void skuRestrictionsRefuseWrongQuantitiesAndUnregisteredCustomers() {
        final SkuRestrictionImpl restriction = new SkuRestrictionImpl();
        restriction.setMinOrderQuantity(2);
        restriction.setMaxOrderQuantity(3);
        restriction.setRegisteredCustomerOnly(true);
        final OrderOperationRequest[] requests = transactionTemplate.execute(status -> {
            final OrderImpl cart = order(new OrderImpl(), customer(false), OrderStatusType.IN_PROCESS);
            final DiscreteOrderItemImpl item = item(cart, restrictedSku(restriction), 1);
            // Quantities 1, 4 and 2 fall below, above and inside the range of 2 to 3, all against
            // one item in the unregistered customer's cart.
            return new OrderOperationRequest[] { request(cart, item, 1), request(cart, item, 4), request(cart, item, 2) };
        });
        // With the unregistered owner as the current customer, quantity 2 is within range, so its
        // refusal can come only from the registered-customer rule.
        CustomerUtil.setCustomer(em.find(CustomerImpl.class, requests[0].getOrder().getCustomer().getId()));
        assertThat(addFailure(requests[2])).contains("등록된 회원");

        // A different, registered customer is made current. After that the quantity limits alone
        // refuse 1 as below the minimum of 2 and 4 as above the maximum of 3.
        CustomerUtil.setCustomer(transactionTemplate.execute(status -> customer(true)));
        assertThat(addFailure(requests[0])).contains("최소 2");
        assertThat(addFailure(requests[1])).contains("3개 이상");
    }

    @Test
    void skuRestrictionsCountWhatTheCustomerBoughtTodayAndInAll() {
        final SkuRestrictionImpl restriction = new SkuRestrictionImpl();
        restriction.setMaxOrderQuantityForDay(3);
        restriction.setTotalOrderQuantity(5);
        final OrderOperationRequest[] requests = transactionTemplate.execute(status -> {
            final CustomerImpl customer = customer(true);
            final SkuImpl sku = restrictedSku(restriction);
            // Ten days back lies outside today's count, so these 2 units count only toward the
            // total.
            final CheckoutOrderImpl earlier = (CheckoutOrderImpl) order(new CheckoutOrderImpl(), customer, OrderStatusType.SUBMITTED);
            earlier.setSubmitDate(LocalDateTime.now().minusDays(10));
            item(earlier, sku, 2);
            final OrderImpl cart = order(new OrderImpl(), customer, OrderStatusType.IN_PROCESS);
            final OrderOperationRequest beforeToday = request(cart, item(cart, sku, 1), 1);
            final CheckoutOrderImpl today = (CheckoutOrderImpl) order(new CheckoutOrderImpl(), customer, OrderStatusType.SUBMITTED);
            today.setSubmitDate(LocalDateTime.now());
            // Three units were submitted today, so with a day limit of 3 any further unit is too
            // many.
            item(today, sku, 3);
            // The second request reuses the first request's cart item but asks for 2 units instead
            // of 1.
            return new OrderOperationRequest[] { beforeToday, request(cart, (DiscreteOrderItemImpl) beforeToday.getOrderItem(), 2) };
        });
        CustomerUtil.setCustomer(em.find(CustomerImpl.class, requests[0].getOrder().getCustomer().getId()));
        // The 3 units bought today plus the 1 asked for make 4, which is past the day limit of 3.
        assertThat(addFailure(requests[0])).contains("하루에 3");

        // The requested quantity counts too: 3 bought today and 2 asked for go past a limit of 4.
        restriction.setMaxOrderQuantityForDay(4);
        // A change made to the restriction object outside a transaction reaches the database only
        // through a merge inside one.
        transactionTemplate.executeWithoutResult(status -> em.merge(restriction));
        assertThat(addFailure(requests[1])).contains("하루에 4");

        // Removing the day limit leaves only the total limit to judge the next two requests.
        transactionTemplate.executeWithoutResult(status -> restriction.setMaxOrderQuantityForDay(null));
        transactionTemplate.executeWithoutResult(status -> em.merge(restriction));
        // The 2 units from ten days ago plus the 3 from today make 5 already bought, so 1 more
        // goes past the total limit of 5.
        assertThat(addFailure(requests[0])).contains("누적으로 5");
        restriction.setTotalOrderQuantity(6);
        transactionTemplate.executeWithoutResult(status -> em.merge(restriction));
        // With the total raised to 6, asking for 2 more makes 7, which still goes past it.
        assertThat(addFailure(requests[1])).contains("누적으로 6");
    }

    @Test
    void paymentRestrictedProductsGoOnlyIntoACheckoutOrder() throws Exception {
        final OrderOperationRequest[] requests = transactionTemplate.execute(status -> {
            final SkuImpl sku = restrictedSku(null);
            ((ProductImpl) sku.getProduct()).setRestrictPaymentType(PaymentType.CREDIT_CARD);
            final OrderImpl cart = order(new OrderImpl(), customer(true), OrderStatusType.IN_PROCESS);
            final OrderImpl checkout = order(new CheckoutOrderImpl(), customer(true), OrderStatusType.CHECKOUT);
            return new OrderOperationRequest[] { request(cart, item(cart, sku, 1), 1), request(checkout, item(checkout, sku, 1), 1) };
        });
        assertThat(addFailure(requests[0])).contains("즉시 구매");
        // Getting no exception here means the same sku is accepted when the order is a
        // CheckoutOrderImpl in CHECKOUT status.
        processor("addCartItem").doActivities(requests[1]);
    }

    @Test
    void updatingOrRemovingVerifiesTheFulfillmentGroupItems() throws Exception {
        final OrderOperationRequest request = transactionTemplate.execute(status -> {
            final OrderImpl cart = order(new OrderImpl(), customer(true), OrderStatusType.IN_PROCESS);
            return request(cart, item(cart, restrictedSku(null), 2), 2);
        });
        processor("addCartItem").doActivities(request);
        // The same request drives add, update and remove in turn, and each raises its own cart
        // event in that order.
        processor("updateCartItem").doActivities(request);
        processor("removeCartItem").doActivities(request);
        assertThat(events.stream(WebhookContext.class).map(WebhookContext::getType)).containsExactly(
                CartEndpointType.CART_ITEM_ADDED, CartEndpointType.CART_ITEM_UPDATED, CartEndpointType.CART_ITEM_REMOVED);

        // Setting the saved order item to 5 units in its own transaction makes it disagree with
        // the fulfillment group items the add created. Removal is expected to detect this and
        // refuse with an IllegalStateException.
        transactionTemplate.executeWithoutResult(status -> em.find(DiscreteOrderItemImpl.class, request.getOrderItem().getId()).setQuantity(5));
        final WorkflowException failure = assertThrows(WorkflowException.class, () -> processor("removeCartItem").doActivities(request));
        assertThat(failure.getCause()).isInstanceOf(IllegalStateException.class);
    }

    @Test
    void productOptionUpdateHasNoActivities() throws Exception {
        // Neither the order nor the item is saved, and the item is null. This works because a
        // processor with no activities hands back the seed request untouched.
        final OrderOperationRequest request = new OrderOperationRequest(new OrderImpl(), null, new OrderItemRequestDTO());
        assertThat(processor("updateProductOptionsForItem").doActivities(request).getSeedData()).isSameAs(request);
    }
}
