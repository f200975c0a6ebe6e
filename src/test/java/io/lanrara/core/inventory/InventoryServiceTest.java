/*
 * Exercises ContextualInventoryService within the full Spring context: availability checks,
 * sku-level stock, row-level reservations, extension handlers, the order-to-request map, row
 * queries and counts, saving, and bulk registration. Requests map each sku to a
 * RequestInventoryDTO holding one InventoryItem per quantity. Items without a location change the
 * sku's own stored count. Items that carry a location and a fulfillment group item act on that
 * location's row and leave the sku count alone. Fixtures are committed in TransactionTemplate
 * calls before any service call reads them.
 */
package io.lanrara.core.inventory;

import static io.lanrara.core.TestData.inventory;
import static io.lanrara.core.TestData.location;
import static io.lanrara.core.TestData.orderItem;
import static io.lanrara.core.TestData.reserve;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.InventoryImpl;
import io.lanrara.core.inventory.domain.dto.InventoryItem;
import io.lanrara.core.inventory.domain.dto.InventoryQueryDTO;
import io.lanrara.core.inventory.domain.dto.RegisterInventoryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.location.domain.LocationImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.AbstractInventoryServiceExtensionHandler;
import org.dalnovan.core.inventory.service.ContextualInventoryService;
import org.dalnovan.core.inventory.service.InventoryServiceExtensionManager;
import org.dalnovan.core.inventory.service.exception.InventoryUnavailableException;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.DiscreteOrderItemImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class InventoryServiceTest {

    @Autowired
    ContextualInventoryService inventoryService;

    @Autowired
    InventoryServiceExtensionManager extensionManager;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * The sku is committed in its own transaction, so service calls made afterwards can find it.
     */
    SkuImpl newSku(final InventoryType type, final Integer quantity) {
        return transactionTemplate.execute(status -> sku(em, type, quantity));
    }

    /**
     * Each quantity becomes a separate item in one DTO; for example, request(sku, 2, 1) carries
     * two items totalling 3.
     */
    Map<Sku, RequestInventoryDTO> request(final Sku sku, final int... quantities) {
        final RequestInventoryDTO dto = new RequestInventoryDTO();
        for (final int quantity : quantities) {
            dto.inventory(new InventoryItem<>(dto).skuId(sku.getId()).quantity(quantity));
        }
        final Map<Sku, RequestInventoryDTO> request = new HashMap<>();
        request.put(sku, dto);
        return request;
    }

    /** The request of one item of the quantity at the location for the fulfillment group item. */
    Map<Sku, RequestInventoryDTO> at(final Sku sku, final Object locationId, final Object fulfillmentGroupItemId, final int quantity) {
        // Builds a single-item request, then sets the location and group item on that one item.
        // The ids arrive as Object because callers unpack them from fixture arrays.
        final Map<Sku, RequestInventoryDTO> request = request(sku, quantity);
        ((InventoryItem<?>) request.get(sku).getInventories().get(0)).locationId((Long) locationId).fulfillmentGroupItemId((Long) fulfillmentGroupItemId);
        return request;
    }

    /** A counted sku of 50 with a row of 10 at a ship location, the location's id and a stored fulfillment group item's id. */
    Object[] located() {
        // The sku's own count of 50 differs from the row's 10, so later assertions can tell which
        // of the two counts a call reads or changes.
        return transactionTemplate.execute(status -> {
            final SkuImpl sku = sku(em, InventoryType.CHECK_QUANTITY, 50);
            final FulfillmentGroupItemImpl item = new FulfillmentGroupItemImpl();
            em.persist(item);
            return new Object[] { sku, inventory(em, sku, location(em, "located", FulfillmentType.PHYSICAL_SHIP, 100), 10, 0).getLocation().getId(),
                item.getId() };
        });
    }

    Integer storedQuantity(final Sku sku) {
        return em.find(SkuImpl.class, sku.getId()).getQuantityAvailable();
    }

    @Test
    void basicAvailabilityNeedsAnActiveAvailableSku() {
        // This sku is never persisted; only its inactive flag is meant to make the check fail.
        final SkuImpl inactive = new SkuImpl();
        inactive.setActive(false);
        assertThat(inventoryService.checkBasicAvailablility(newSku(InventoryType.CHECK_QUANTITY, 1))).isTrue();
        // A sku with neither an inventory type nor a quantity is still expected to pass the basic
        // check.
        assertThat(inventoryService.checkBasicAvailablility(newSku(null, null))).isTrue();
        assertThat(inventoryService.checkBasicAvailablility(newSku(InventoryType.UNAVAILABLE, 1))).isFalse();
        assertThat(inventoryService.checkBasicAvailablility(inactive)).isFalse();
        // A null sku yields false instead of an exception.
        assertThat(inventoryService.checkBasicAvailablility(null)).isFalse();
    }

    @Test
    void quantityAvailableComesFromTheSku() {
        final SkuImpl counted = newSku(InventoryType.CHECK_QUANTITY, 5);
        final SkuImpl always = newSku(InventoryType.ALWAYS_AVAILABLE, null);
        final SkuImpl unavailable = newSku(InventoryType.UNAVAILABLE, 5);

        assertThat(inventoryService.retrieveQuantityAvailable(counted)).isEqualTo(5);
        final Map<Sku, RequestInventoryDTO> quantities = inventoryService.retrieveQuantitiesAvailable(Arrays.asList(counted, always, unavailable));
        // An always-available sku reports Integer.MAX_VALUE, and an unavailable sku reports 0 even
        // though its stored count is 5.
        assertThat(quantities.get(always).getAddedQuantity()).isEqualTo(Integer.MAX_VALUE);
        assertThat(quantities.get(unavailable).getAddedQuantity()).isZero();

        assertThat(inventoryService.isAvailable(counted, 5)).isTrue();
        // The sku holds exactly 5, so 5 is available and 6 is not.
        assertThat(inventoryService.isAvailable(counted, 6)).isFalse();
        assertThat(inventoryService.isAvailable(unavailable, 1)).isFalse();
        // A quantity of zero is rejected with IllegalArgumentException instead of returning false.
        assertThrows(IllegalArgumentException.class, () -> inventoryService.isAvailable(counted, 0));
    }

    @Test
    void reservingTakesStockThatCancellingGivesBackAndRevertingTakesAgain() throws Exception {
        final SkuImpl sku = newSku(InventoryType.CHECK_QUANTITY, 5);

        // The two items take 2 and 1 from the stored 5, leaving 2.
        inventoryService.reserveInventory(request(sku, 2, 1), null);
        assertThat(storedQuantity(sku)).isEqualTo(2);
        // Asking for 3 when 2 remain throws, and the stored count is left unchanged.
        assertThrows(InventoryUnavailableException.class, () -> inventoryService.reserveInventory(request(sku, 3), null));
        assertThat(storedQuantity(sku)).isEqualTo(2);

        // Cancelling returns the 3 units (2 to 5), and reverting the cancellation takes them again
        // (5 to 2).
        inventoryService.cancelReserveInventory(request(sku, 3), null);
        assertThat(storedQuantity(sku)).isEqualTo(5);
        inventoryService.revertCancelReserveInventory(request(sku, 3), null);
        assertThat(storedQuantity(sku)).isEqualTo(2);
    }

    @Test
    void reservingRefusesBadQuantitiesAndUnavailableSkus() {
        final SkuImpl sku = newSku(InventoryType.CHECK_QUANTITY, 5);
        // Zero and negative quantities are refused with IllegalArgumentException, and an
        // unavailable sku with InventoryUnavailableException. None of these calls touches the
        // first sku's stored 5.
        assertThrows(IllegalArgumentException.class, () -> inventoryService.reserveInventory(request(sku, 0), null));
        assertThrows(IllegalArgumentException.class, () -> inventoryService.cancelReserveInventory(request(sku, -1), null));
        assertThrows(InventoryUnavailableException.class,
                () -> inventoryService.reserveInventory(request(newSku(InventoryType.UNAVAILABLE, 5), 1), null));
        assertThat(storedQuantity(sku)).isEqualTo(5);
    }

    @Test
    void registeredHandlersComeBeforeTheSkuQuantity() throws Exception {
        final SkuImpl handledSku = newSku(InventoryType.CHECK_QUANTITY, 5);
        final List<String> calls = new ArrayList<>();
        // The handler stays registered in the shared manager after this test, so both methods
        // check for this test's sku and leave other tests' requests alone.
        extensionManager.registerHandler(new AbstractInventoryServiceExtensionHandler() {
            @Override
            public ExtensionResultStatusType reserveInventory(final Map<Sku, RequestInventoryDTO> skuQuantities,
                    final io.lanrara.core.workflow.state.InventoryActivityState<Order> contextualInfo) {
                if (!skuQuantities.containsKey(handledSku)) {
                    // Returning NOT_HANDLED lets requests for other skus go on to the next handler
                    // or to the service's own processing.
                    return ExtensionResultStatusType.NOT_HANDLED;
                }
                // Returning HANDLED for the reserve means the 3 units are not taken from the sku's
                // stored count.
                calls.add("reserve");
                return ExtensionResultStatusType.HANDLED;
            }

            @Override
            public ExtensionResultStatusType increaseInventoryQuantity(final Map<Sku, RequestInventoryDTO> skuQuantities,
                    final io.lanrara.core.workflow.state.InventoryActivityState<Order> contextualInfo) {
                if (skuQuantities.containsKey(handledSku)) {
                    calls.add("increase");
                }
                return ExtensionResultStatusType.NOT_HANDLED;
            }
        }, 0);

        // The stored count is expected to remain 5 after both calls. The recorded call order shows
        // the handler received both operations.
        inventoryService.reserveInventory(request(handledSku, 3), null);
        inventoryService.increaseInventoryQuantity(request(handledSku, 3), null);
        assertThat(calls).containsExactly("reserve", "increase");
        assertThat(storedQuantity(handledSku)).isEqualTo(5);
    }

    @Test
    void orderMapsEachCountedSkuToItsFulfillmentGroupItemLocations() {
        // The counted order item of 3 is split into two group items, 2 to a ship group and 1 to a
        // pickup group. A second order item holds an always-available sku.
        final Long[] ids = transactionTemplate.execute(status -> {
            final LocationImpl warehouse = location(em, "warehouse", FulfillmentType.PHYSICAL_SHIP, 100);
            final LocationImpl store = location(em, "store", FulfillmentType.PHYSICAL_PICKUP, 100);
            final SkuImpl counted = sku(em, InventoryType.CHECK_QUANTITY, 10);
            final SkuImpl always = sku(em, InventoryType.ALWAYS_AVAILABLE, null);
            final OrderImpl order = new OrderImpl();
            em.persist(order);
            final DiscreteOrderItemImpl countedItem = orderItem(em, order, counted, 3);
            orderItem(em, order, always, 1);
            // Each group gets both the warehouse and the store. The expected locations show a ship
            // group resolving to its location and a pickup group to its pickup location.
            groupItem(group(order, FulfillmentType.PHYSICAL_SHIP, warehouse, store), countedItem, 2);
            groupItem(group(order, FulfillmentType.PHYSICAL_PICKUP, warehouse, store), countedItem, 1);
            return new Long[] { order.getId(), counted.getId(), warehouse.getId(), store.getId() };
        });

        final Map<Sku, RequestInventoryDTO> map = transactionTemplate.execute(
                status -> inventoryService.getSkuInventoryMap(em.find(OrderImpl.class, ids[0])));
        // Only the counted sku is mapped; the always-available sku gets no entry.
        assertThat(map).hasSize(1);
        final RequestInventoryDTO dto = map.get(em.find(SkuImpl.class, ids[1]));
        // The added quantity is the order item's 3, and there is one item per group item: the
        // warehouse for the ship group and the store for the pickup group.
        assertThat(dto.getAddedQuantity()).isEqualTo(3);
        assertThat(dto.getInventories().stream().map(InventoryItem::getLocationId).collect(Collectors.toList()))
                .containsExactly(ids[2], ids[3]);
    }

    /**
     * Persists through em, so it must be called inside the caller's transaction. Both locations
     * are set, so which one counts depends only on the group's type.
     */
    FulfillmentGroupImpl group(final OrderImpl order, final FulfillmentType type, final LocationImpl location, final LocationImpl pickup) {
        final FulfillmentGroupImpl group = new FulfillmentGroupImpl();
        group.setOrder(order);
        group.setType(type);
        group.setLocation(location);
        group.setPickupLocation(pickup);
        em.persist(group);
        return group;
    }

    void groupItem(final FulfillmentGroupImpl group, final DiscreteOrderItemImpl item, final int quantity) {
        final FulfillmentGroupItemImpl groupItem = new FulfillmentGroupItemImpl();
        groupItem.setFulfillmentGroup(group);
        groupItem.setOrderItem(item);
        groupItem.setQuantity(quantity);
        em.persist(groupItem);
    }

    @Test
    void inventoryRowsAreFoundAndTheirOrderableQuantitiesSummed() {
        final Object[] data = transactionTemplate.execute(status -> {
            final SkuImpl sku = sku(em, InventoryType.CHECK_QUANTITY, null);
            final LocationImpl ship = location(em, "ship", FulfillmentType.PHYSICAL_SHIP, 100);
            final LocationImpl pickup = location(em, "pickup", FulfillmentType.PHYSICAL_PICKUP, 100);
            // The expected totals show this row's orderable as 10, minus 1, minus the 2 of the
            // reservation flagged false. The reservation flagged true is not subtracted.
            final InventoryImpl shipped = inventory(em, sku, ship, 10, 1);
            reserve(em, shipped, null, 2, false);
            reserve(em, shipped, null, 4, true);
            final InventoryImpl picked = inventory(em, sku, pickup, 5, 0);
            return new Object[] { sku, ship, shipped.getId(), picked.getId() };
        });
        final SkuImpl sku = (SkuImpl) data[0];
        final LocationImpl ship = (LocationImpl) data[1];

        // Across all rows the total is the ship row's 7 plus the pickup row's 5.
        assertThat(inventoryService.getTotalAvailableQuantity(sku.getId(), null, null, false)).isEqualTo(7 + 5);
        // With the last argument true, only the ship row's 7 is expected.
        assertThat(inventoryService.getTotalAvailableQuantity(sku.getId(), null, null, true)).isEqualTo(7);
        // Filtering by pickup type keeps only the pickup row's 5.
        assertThat(inventoryService.getTotalAvailableQuantity(sku.getId(), null, FulfillmentType.PHYSICAL_PICKUP, false)).isEqualTo(5);
        assertThat(inventoryService.findInventory(sku, ship.getId()).getId()).isEqualTo(data[2]);
        assertThat(inventoryService.findInventoryById((Long) data[3]).getQuantity()).isEqualTo(5);
        // A quantity limit of 6 keeps the ship row (7 orderable) and drops the pickup row (5).
        assertThat(inventoryService.getInventories(InventoryQueryDTO.builder().useQuantityLimit(true).quantity(6).build().skuId(sku))
                .stream().map(Inventory::getId).collect(Collectors.toList())).containsExactly((Long) data[2]);

        assertThat(inventoryService.getInventoryCountFromSku(sku.getId())).isEqualTo(2);
        assertThat(inventoryService.getInventoryCountFromLocation(ship.getId())).isEqualTo(1);
        // Both reservations on the ship row are counted, whichever flag they carry.
        assertThat(inventoryService.getInventoryReserveCountFromInventory((Long) data[2])).isEqualTo(2);
        assertThat(inventoryService.getRegisteredSkuIds(ship)).containsExactly(sku.getId());
        // Rows stored by other tests share the database, so the test checks only that the minimum
        // id is no greater than this row's id.
        assertThat((long) inventoryService.getMinimumInventoryId()).isLessThanOrEqualTo((Long) data[2]);
    }

    @Test
    void savedInventoryKeepsItsChanges() {
        final Object[] data = transactionTemplate.execute(status -> new Object[] {
                sku(em, InventoryType.CHECK_QUANTITY, null), location(em, "saved", FulfillmentType.PHYSICAL_SHIP, 100) });
        // The entity is built outside any transaction; save stores it and returns the instance
        // that is changed and saved a second time.
        final InventoryImpl inventory = new InventoryImpl();
        inventory.setSku((SkuImpl) data[0]);
        inventory.setLocation((LocationImpl) data[1]);
        inventory.setQuantity(3);
        final Inventory saved = inventoryService.save(inventory);
        saved.setQuantity(8);
        inventoryService.save(saved);
        assertThat(inventoryService.findInventoryById(saved.getId()).getQuantity()).isEqualTo(8);
    }

    @Test
    void inventoriesAreRegisteredForEveryTargetOrNotAtAll() {
        final Object[] data = transactionTemplate.execute(status -> new Object[] {
                location(em, "registered", FulfillmentType.PHYSICAL_SHIP, 100),
                sku(em, InventoryType.CHECK_QUANTITY, null), sku(em, InventoryType.CHECK_QUANTITY, null) });
        final LocationImpl location = (LocationImpl) data[0];
        // Each of the two skus gets a row at the location with an initial quantity of 4 and a
        // restriction of 1, so each row has 3 orderable.
        final RegisterInventoryDTO dto = new RegisterInventoryDTO(1L, 1)
                .addTarget(location, Arrays.asList((Sku) data[1], (Sku) data[2])).withInitialQuantity(4).withRestrictQuantity(1);

        // The first registration reports status 0. Repeating it for the same pairs reports 500,
        // and only the two original rows remain.
        assertThat(inventoryService.registerInventories(dto).getStatus()).isZero();
        assertThat(inventoryService.registerInventories(dto).getStatus()).isEqualTo(500);
        assertThat(inventoryService.getInventories(InventoryQueryDTO.builder().build().locationId(location))
                .stream().map(Inventory::getOrderableQuantity).collect(Collectors.toList())).containsExactly(3, 3);

        final LocationImpl another = transactionTemplate.execute(status -> location(em, "not registered", FulfillmentType.PHYSICAL_SHIP, 100));
        // A target list that includes an unsaved sku fails with 500, and no row is created even
        // for the persisted sku. Registration is therefore all or nothing.
        final RegisterInventoryDTO unsavedSku = new RegisterInventoryDTO(1L, 1)
                .addTarget(another, Arrays.asList((Sku) data[1], new SkuImpl()));
        assertThat(inventoryService.registerInventories(unsavedSku).getStatus()).isEqualTo(500);
        assertThat(inventoryService.getInventoryCountFromLocation(another.getId())).isZero();
    }

    @Test
    void locatedSkusReserveTheirRowAndCancelAndRevertTheReservation() throws Exception {
        final Object[] data = located();
        final SkuImpl sku = (SkuImpl) data[0];
        final Map<Sku, RequestInventoryDTO> reserved = at(sku, data[1], data[2], 4);

        inventoryService.reserveInventory(reserved, null);
        // Reserving writes the new reserve id back onto the request item.
        assertThat(((InventoryItem<?>) reserved.get(sku).getInventories().get(0)).getInventoryReserveId()).isNotNull();
        // Available quantity is now read from the row (10 minus 4 is 6), not from the sku's stored
        // 50.
        assertThat(inventoryService.retrieveQuantityAvailable(sku)).isEqualTo(6);
        // Asking for 7 against the 6 left throws and leaves the row unchanged.
        assertThrows(InventoryUnavailableException.class, () -> inventoryService.reserveInventory(at(sku, data[1], data[2], 7), null));
        assertThat(inventoryService.retrieveQuantityAvailable(sku)).isEqualTo(6);

        // A fresh request with the same location, item and quantity cancels the reservation (back
        // to 10), and reverting it reserves the units again (back to 6).
        final Map<Sku, RequestInventoryDTO> cancelled = at(sku, data[1], data[2], 4);
        inventoryService.cancelReserveInventory(cancelled, null);
        assertThat(inventoryService.retrieveQuantityAvailable(sku)).isEqualTo(10);
        inventoryService.revertCancelReserveInventory(cancelled, null);
        assertThat(inventoryService.retrieveQuantityAvailable(sku)).isEqualTo(6);
        assertThat(storedQuantity(sku)).isEqualTo(50);
        // A null entry in the sku list still gets a result under the null key, with an added
        // quantity of 0.
        assertThat(inventoryService.retrieveQuantitiesAvailable(Arrays.asList(sku, null)).get(null).getAddedQuantity()).isZero();
    }

    @Test
    void increaseAndDecreaseChangeTheRowAtTheItemsLocation() throws Exception {
        final Object[] data = located();
        final SkuImpl sku = (SkuImpl) data[0];
        // Neither call needs a group item id: the row at the location goes 10 plus 5 minus 3 to
        // 12.
        inventoryService.increaseInventoryQuantity(at(sku, data[1], null, 5), null);
        inventoryService.decreaseInventoryQuantity(at(sku, data[1], null, 3), null);
        assertThat(inventoryService.findInventory(sku, (Long) data[1]).getQuantity()).isEqualTo(12);
    }

    @Test
    void aRowStoredInTheRunningTransactionHasNothingReserved() {
        // The row is stored and summed in the same transaction. Its 5 units minus the restriction
        // of 1 give 4 with no reservations involved.
        final Integer available = transactionTemplate.execute(status -> {
            final SkuImpl sku = sku(em, InventoryType.CHECK_QUANTITY, null);
            inventory(em, sku, location(em, "new", FulfillmentType.PHYSICAL_SHIP, 100), 5, 1);
            return inventoryService.getTotalAvailableQuantity(sku.getId(), null, null, false);
        });
        assertThat(available).isEqualTo(4);
    }
}
