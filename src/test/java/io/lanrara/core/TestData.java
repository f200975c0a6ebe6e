package io.lanrara.core;

import io.lanrara.core.inventory.domain.InventoryImpl;
import io.lanrara.core.inventory.domain.InventoryReserveImpl;
import io.lanrara.core.location.domain.LocationImpl;

import javax.persistence.EntityManager;

import org.dalnovan.common.currency.domain.BroadleafCurrencyImpl;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.profile.core.domain.CustomerImpl;

/**
 * Entities that tests store, inside the caller's transaction.
 */
public final class TestData {

    private TestData() {
    }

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
        location.setFulfillmentType(type.getType());
        location.setPriority(priority);
        em.persist(location);
        return location;
    }

    /**
     * A priority below that of every stored location.
     */
    public static int lowestPriority(final EntityManager em) {
        final Integer lowest = em.createQuery("select min(l.priority) from LocationImpl l", Integer.class).getSingleResult();
        return lowest == null ? 0 : lowest - 10;
    }

    public static InventoryImpl inventory(final EntityManager em, final SkuImpl sku, final LocationImpl location,
            final int quantity, final int restrictQuantity) {
        final InventoryImpl inventory = new InventoryImpl();
        inventory.setSku(sku);
        inventory.setLocation(location);
        inventory.setQuantity(quantity);
        inventory.setRestrictQuantity(restrictQuantity);
        em.persist(inventory);
        return inventory;
    }

    public static InventoryReserveImpl reserve(final EntityManager em, final InventoryImpl inventory, final Long fulfillmentGroupItemId,
            final int quantity, final boolean archived) {
        final InventoryReserveImpl reserve = new InventoryReserveImpl();
        reserve.setInventory(inventory);
        reserve.setFulfillmentGroupItemId(fulfillmentGroupItemId);
        reserve.setQuantity(quantity);
        reserve.setArchived(archived);
        em.persist(reserve);
        return reserve;
    }

    public static CustomerImpl customer(final EntityManager em) {
        final CustomerImpl customer = new CustomerImpl();
        customer.setRegistered(true);
        em.persist(customer);
        return customer;
    }

    /**
     * The store's default currency KRW, stored on first use.
     */
    public static BroadleafCurrencyImpl defaultCurrency(final EntityManager em) {
        BroadleafCurrencyImpl currency = em.find(BroadleafCurrencyImpl.class, "KRW");
        if (currency == null) {
            currency = new BroadleafCurrencyImpl();
            currency.setCurrencyCode("KRW");
            currency.setDefaultFlag(true);
            em.persist(currency);
        }
        return currency;
    }
}
