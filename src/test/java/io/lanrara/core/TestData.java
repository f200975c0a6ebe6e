/*
 * Builds and stores test entities through the caller's EntityManager, one static method per entity
 * type, each setting only the fields it takes, persisting and returning the instance. Order items,
 * group items and payments are also added to their parent's in-memory collection, so a test can
 * read them from the same objects without reloading. Nothing is flushed here; when rows reach the
 * database depends on the caller's transaction.
 */
package io.lanrara.core;

import io.lanrara.core.inventory.domain.InventoryImpl;
import io.lanrara.core.inventory.domain.InventoryReserveImpl;
import io.lanrara.core.location.domain.LocationImpl;

import java.time.LocalDateTime;

import javax.persistence.EntityManager;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.common.currency.domain.BroadleafCurrencyImpl;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.DiscreteOrderItemImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.payment.domain.OrderPaymentImpl;
import org.dalnovan.profile.core.domain.CustomerImpl;

/**
 * Entities that tests store, inside the caller's transaction.
 */
public final class TestData {

    /**
     * Only static helpers; no instances.
     */
    private TestData() {
    }

    /**
     * The available quantity is an Integer and is stored as given, null included.
     */
    public static SkuImpl sku(final EntityManager em, final InventoryType type, final Integer quantityAvailable) {
        final SkuImpl sku = new SkuImpl();
        sku.setName("sku");
        sku.setInventoryType(type);
        sku.setQuantityAvailable(quantityAvailable);
        em.persist(sku);
        return sku;
    }

    public static LocationImpl location(final EntityManager em, final String name, final FulfillmentType type, final int priority) {
        final LocationImpl location = new LocationImpl();
        location.setName(name);
        // The location keeps the type's string key, not the type object.
        location.setFulfillmentType(type.getType());
        location.setPriority(priority);
        em.persist(location);
        return location;
    }

    /**
     * A priority below that of every stored location.
     */
    public static int lowestPriority(final EntityManager em) {
        // min over no rows yields null, which gives 0; otherwise the lowest is cut by 10, e.g.
        // stored priorities 50 and 30 give 20.
        final Integer lowest = em.createQuery("select min(l.priority) from LocationImpl l", Integer.class).getSingleResult();
        return lowest == null ? 0 : lowest - 10;
    }

    public static InventoryImpl inventory(final EntityManager em, final SkuImpl sku, final LocationImpl location,
            final int quantity, final int restrictQuantity) {
        final InventoryImpl inventory = new InventoryImpl();
        inventory.setSku(sku);
        inventory.setLocation(location);
        inventory.setQuantity(quantity);
        // Both quantities are stored as given, with no check between them.
        inventory.setRestrictQuantity(restrictQuantity);
        em.persist(inventory);
        return inventory;
    }

    public static InventoryReserveImpl reserve(final EntityManager em, final InventoryImpl inventory, final Long fulfillmentGroupItemId,
            final int quantity, final boolean archived) {
        final InventoryReserveImpl reserve = new InventoryReserveImpl();
        reserve.setInventory(inventory);
        // The reserve points at a fulfillment group item by id only, not through an entity
        // reference.
        reserve.setFulfillmentGroupItemId(fulfillmentGroupItemId);
        reserve.setQuantity(quantity);
        reserve.setArchived(archived);
        em.persist(reserve);
        return reserve;
    }

    public static DiscreteOrderItemImpl orderItem(final EntityManager em, final OrderImpl order, final SkuImpl sku, final int quantity) {
        final DiscreteOrderItemImpl item = new DiscreteOrderItemImpl();
        item.setOrder(order);
        item.setSku(sku);
        item.setQuantity(quantity);
        em.persist(item);
        // Added after persist so the same order instance lists the item; the order's items list
        // must not be null.
        order.getOrderItems().add(item);
        return item;
    }

    /**
     * The given order, stored submitted at the given time for the site, with the given amount as
     * its total and subtotal.
     */
    public static <T extends OrderImpl> T order(final EntityManager em, final T order, final SiteImpl site, final LocalDateTime submitDate,
            final String total) {
        // Any OrderImpl subtype can be passed, and the same typed instance comes back.
        order.setSite(site);
        order.setStatus(OrderStatusType.SUBMITTED);
        order.setSubmitDate(submitDate);
        // The amount string is parsed by Money; e.g. "15000" sets both total and subtotal to
        // 15000.
        order.setTotal(new Money(total));
        order.setSubTotal(new Money(total));
        em.persist(order);
        return order;
    }

    public static FulfillmentGroupImpl fulfillmentGroup(final EntityManager em, final OrderImpl order, final FulfillmentGroupStatusType status,
            final LocalDateTime statusChangedDate) {
        final FulfillmentGroupImpl group = new FulfillmentGroupImpl();
        group.setOrder(order);
        group.setStatus(status);
        group.setStatusChangedDate(statusChangedDate);
        // Only the group's side of the link is set; the order's collection of groups is not
        // touched here.
        em.persist(group);
        return group;
    }

    public static CustomerImpl customer(final EntityManager em) {
        final CustomerImpl customer = new CustomerImpl();
        // Customers are stored as registered.
        customer.setRegistered(true);
        em.persist(customer);
        return customer;
    }

    /**
     * The store's default currency KRW, stored on first use.
     */
    public static BroadleafCurrencyImpl defaultCurrency(final EntityManager em) {
        // Looked up by the key "KRW" first, so repeated calls in one persistence context return
        // the one row instead of persisting a duplicate key.
        BroadleafCurrencyImpl currency = em.find(BroadleafCurrencyImpl.class, "KRW");
        if (currency == null) {
            currency = new BroadleafCurrencyImpl();
            currency.setCurrencyCode("KRW");
            currency.setDefaultFlag(true);
            em.persist(currency);
        }
        return currency;
    }

    public static FulfillmentGroupItemImpl fulfillmentGroupItem(final EntityManager em, final FulfillmentGroupImpl group, final int quantity) {
        final FulfillmentGroupItemImpl item = new FulfillmentGroupItemImpl();
        item.setFulfillmentGroup(group);
        item.setQuantity(quantity);
        em.persist(item);
        // Added to the group after persist, as orderItem does for orders.
        group.addFulfillmentGroupItem(item);
        return item;
    }

    /**
     * A checkout order of the customer in the given status, with the given amount as its total.
     */
    public static CheckoutOrderImpl checkoutOrder(final EntityManager em, final CustomerImpl customer, final OrderStatusType status,
            final String total) {
        // Unlike order, no site or submit date is set, and only the total is set, not the
        // subtotal.
        final CheckoutOrderImpl order = new CheckoutOrderImpl();
        order.setCustomer(customer);
        order.setStatus(status);
        order.setTotal(new Money(total));
        em.persist(order);
        return order;
    }

    /**
     * A payment of the order, added to its payments; an archived payment is a deleted one.
     */
    public static OrderPaymentImpl payment(final EntityManager em, final OrderImpl order, final PaymentType type, final String amount,
            final boolean archived) {
        final OrderPaymentImpl payment = new OrderPaymentImpl();
        payment.setOrder(order);
        payment.setType(type);
        payment.setAmount(new Money(amount));
        payment.setArchived(archived);
        em.persist(payment);
        // Archived payments are added to the order's list as well.
        order.getPayments().add(payment);
        return payment;
    }
}
