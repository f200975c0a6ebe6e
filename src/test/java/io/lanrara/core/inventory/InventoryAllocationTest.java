/*
 * Checks how allocators split a requested sku quantity across stored inventory rows. The factory
 * chooses rows by the request's fulfillment type and location, and the default-only allocator
 * works from a single location. Each test stores its sku, locations and rows in one
 * TransactionTemplate call, so they are committed before the allocator reads them. Results are
 * compared as ordered "locationId:quantity" strings.
 */
package io.lanrara.core.inventory;

import static io.lanrara.core.TestData.inventory;
import static io.lanrara.core.TestData.location;
import static io.lanrara.core.TestData.lowestPriority;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.inventory.domain.dto.InventoryItem;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.inventory.service.provider.DefaultOnlyInventoryAllocator;
import io.lanrara.core.inventory.service.provider.InventoryAllocatorFactory;
import io.lanrara.core.location.domain.LocationImpl;
import io.lanrara.core.workflow.cart.OrderOperationRequest;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class InventoryAllocationTest {

    @Autowired
    InventoryAllocatorFactory inventoryAllocatorFactory;

    @Autowired
    DefaultOnlyInventoryAllocator defaultOnlyInventoryAllocator;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * Only the order item request carries data here; the tests vary its fulfillment type and
     * location id and leave the other two constructor arguments null.
     */
    OrderOperationRequest request(final FulfillmentType type, final Long locationId) {
        return new OrderOperationRequest(null, null, new OrderItemRequestDTO().fulfillmentType(type).locationId(locationId));
    }

    List<String> allocated(final RequestInventoryDTO dto) {
        // Renders each allocated item as "locationId:quantity" so a whole allocation compares as
        // one ordered list. The cast reaches the InventoryItem getters from the list's element
        // type.
        return dto.getInventories().stream().map(item -> ((InventoryItem<?>) item).getLocationId() + ":" + ((InventoryItem<?>) item).getQuantity())
                .collect(Collectors.toList());
    }

    @Test
    void shipRequestsSpreadOverTheShipRowsByOrderableQuantity() {
        // The array carries the sku and the location ids out of the transaction lambda for use in
        // the assertions.
        final Object[] data = transactionTemplate.execute(status -> {
            final SkuImpl sku = sku(em, InventoryType.CHECK_QUANTITY, null);
            final LocationImpl first = location(em, "ship one", FulfillmentType.PHYSICAL_SHIP, 100);
            final LocationImpl empty = location(em, "ship empty", FulfillmentType.PHYSICAL_SHIP, 100);
            final LocationImpl second = location(em, "ship two", FulfillmentType.PHYSICAL_SHIP, 100);
            final LocationImpl store = location(em, "pickup store", FulfillmentType.PHYSICAL_PICKUP, 100);
            // The expected split below implies 2 orderable units on this row (3 minus 1), none on
            // the empty row, and no use of the pickup row for ship requests.
            inventory(em, sku, first, 3, 1);
            inventory(em, sku, empty, 0, 0);
            inventory(em, sku, second, 5, 0);
            inventory(em, sku, store, 9, 0);
            return new Object[] { sku, first.getId(), second.getId() };
        });
        final SkuImpl sku = (SkuImpl) data[0];

        // Requesting 4 takes the 2 orderable from the first ship row and the remaining 2 from the
        // second. The empty row is skipped and the pickup store's 9 are ignored.
        assertThat(allocated(inventoryAllocatorFactory.resolveRequestInventoryDTO(request(FulfillmentType.PHYSICAL_SHIP, null), sku, 4)))
                .containsExactly(data[1] + ":2", data[2] + ":2");
        // A request with no fulfillment type is expected to draw on the ship rows as well, and 1
        // unit fits in the first row.
        assertThat(allocated(inventoryAllocatorFactory.resolveRequestInventoryDTO(request(null, null), sku, 1)))
                .containsExactly(data[1] + ":1");
    }

    @Test
    void pickupRequestsTakeTheRowAtTheirLocationThatCoversTheQuantity() {
        final Object[] data = transactionTemplate.execute(status -> {
            final SkuImpl sku = sku(em, InventoryType.CHECK_QUANTITY, null);
            final LocationImpl store = location(em, "pickup here", FulfillmentType.PHYSICAL_PICKUP, 100);
            final LocationImpl other = location(em, "pickup elsewhere", FulfillmentType.PHYSICAL_PICKUP, 100);
            inventory(em, sku, store, 4, 0);
            inventory(em, sku, other, 50, 0);
            return new Object[] { sku, store.getId() };
        });
        final SkuImpl sku = (SkuImpl) data[0];
        final Long store = (Long) data[1];

        // The store row holds 4, which covers 3, so all 3 come from the requested location even
        // though the other location holds 50.
        assertThat(allocated(inventoryAllocatorFactory.resolveRequestInventoryDTO(request(FulfillmentType.PHYSICAL_PICKUP, store), sku, 3)))
                .containsExactly(store + ":3");
        // The store row cannot cover 5, and the allocation stays empty instead of spilling over to
        // the other pickup location.
        assertThat(inventoryAllocatorFactory.resolveRequestInventoryDTO(request(FulfillmentType.PHYSICAL_PICKUP, store), sku, 5)
                .getInventories()).isEmpty();
    }

    @Test
    void defaultOnlyAllocationUsesTheDefaultFulfillmentLocation() {
        final Object[] data = transactionTemplate.execute(status -> {
            final SkuImpl counted = sku(em, InventoryType.CHECK_QUANTITY, null);
            final SkuImpl always = sku(em, InventoryType.ALWAYS_AVAILABLE, null);
            // The location's priority comes from lowestPriority, and the expected results show the
            // allocator resolving this location when no default id is set.
            final LocationImpl main = location(em, "default", FulfillmentType.PHYSICAL_SHIP, lowestPriority(em));
            inventory(em, counted, main, 6, 0);
            return new Object[] { counted, always, main.getId() };
        });
        final Long main = (Long) data[2];
        // The allocator is a context bean shared between tests, so its default id is cleared first
        // and is not carried over from an earlier test.
        defaultOnlyInventoryAllocator.setDefaultLocationId(null);

        // Only 2 are requested, but the single allocated item reports the row's whole quantity of
        // 6.
        assertThat(allocated(defaultOnlyInventoryAllocator.allocateInventory(null, (SkuImpl) data[0], 2, null))).containsExactly(main + ":6");
        // Asking for 7 against a row of 6 gives null, not an empty result.
        assertThat(defaultOnlyInventoryAllocator.allocateInventory(null, (SkuImpl) data[0], 7, null)).isNull();
        // An always-available sku has no stored row, yet it is allocated at the default location
        // with Integer.MAX_VALUE units.
        assertThat(allocated(defaultOnlyInventoryAllocator.allocateInventory(null, (SkuImpl) data[1], 2, null)))
                .containsExactly(main + ":" + Integer.MAX_VALUE);
    }
}
