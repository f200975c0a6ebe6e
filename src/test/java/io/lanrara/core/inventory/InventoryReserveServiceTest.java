/*
 * Checks the reserve, fulfil and deliver steps on one inventory row, reading the row's quantity
 * and orderable quantity after each step. The first test calls InventoryReserveService directly
 * with fulfillment group item ids. The second follows the order path: it reserves through
 * ContextualInventoryService and then runs the FulfillmentService workflows for the group. Fulfil
 * records are read back through fulfills and compared as "itemId:quantity:type:complete" strings.
 */
package io.lanrara.core.inventory;

import static io.lanrara.core.TestData.fulfillmentGroup;
import static io.lanrara.core.TestData.fulfillmentGroupItem;
import static io.lanrara.core.TestData.inventory;
import static io.lanrara.core.TestData.location;
import static io.lanrara.core.TestData.orderItem;
import static io.lanrara.core.TestData.reserve;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.fulfillment.service.FulfillmentService;
import io.lanrara.core.inventory.domain.InventoryFulfill;
import io.lanrara.core.inventory.domain.InventoryImpl;
import io.lanrara.core.inventory.domain.type.FulfillType;
import io.lanrara.core.inventory.service.InventoryReserveService;
import io.lanrara.core.location.domain.LocationImpl;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.ContextualInventoryService;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class InventoryReserveServiceTest {

    @Autowired
    InventoryReserveService inventoryReserveService;

    @Autowired
    ContextualInventoryService inventoryService;

    @Autowired
    FulfillmentService fulfillmentService;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * The JPQL selects every fulfil record of one row, ordered by record id so the list follows
     * creation order.
     */
    List<String> fulfills(final Long inventoryId) {
        return em.createQuery("select f from InventoryFulfillImpl f where f.inventory.id = :id order by f.id", InventoryFulfill.class)
                .setParameter("id", inventoryId).getResultList().stream()
                .map(f -> f.getFulfillmentGroupItem().getId() + ":" + f.getQuantity() + ":" + f.getFulfillType().getType() + ":" + f.isComplete())
                .collect(Collectors.toList());
    }

    @Test
    void reservedInventoryIsFulfilledThenDelivered() {
        final Long[] ids = transactionTemplate.execute(status -> {
            final InventoryImpl inventory = inventory(em, sku(em, InventoryType.CHECK_QUANTITY, null),
                    location(em, "reserving", FulfillmentType.PHYSICAL_SHIP, 100), 10, 0);
            final FulfillmentGroupItemImpl first = new FulfillmentGroupItemImpl();
            final FulfillmentGroupItemImpl second = new FulfillmentGroupItemImpl();
            // The group items are persisted first, so their ids exist when the reservations point
            // at them.
            em.persist(first);
            em.persist(second);
            // Two reservations, of 3 and 2, are placed on a row of 10, leaving 5 orderable.
            reserve(em, inventory, first.getId(), 3, false);
            reserve(em, inventory, second.getId(), 2, false);
            return new Long[] { inventory.getId(), first.getId(), second.getId() };
        });

        // Fulfilling only the first item removes its 3 units from the row (10 to 7). The second
        // item's 2 stay reserved, and an incomplete FULFILLED record of 3 appears.
        inventoryReserveService.fulfillInventory(List.of(ids[1]));
        InventoryImpl inventory = em.find(InventoryImpl.class, ids[0]);
        assertThat(inventory.getQuantity()).isEqualTo(7);
        assertThat(inventory.getReservedQuantity()).isEqualTo(2);
        assertThat(fulfills(ids[0])).containsExactly(ids[1] + ":3:FULFILLED:false");

        // Delivering both items takes the second item's 2 units out of the row (7 to 5); the first
        // item's 3 were already removed at fulfilment. With nothing left reserved, orderable
        // equals quantity, and each item ends with one complete DELIVERED record, the second one
        // created at delivery.
        inventoryReserveService.deliverInventory(List.of(ids[1], ids[2]));
        inventory = em.find(InventoryImpl.class, ids[0]);
        assertThat(inventory.getQuantity()).isEqualTo(5);
        assertThat(inventory.getOrderableQuantity()).isEqualTo(5);
        assertThat(fulfills(ids[0])).containsExactly(ids[1] + ":3:" + FulfillType.DELIVERED.getType() + ":true",
                ids[2] + ":2:DELIVERED:true");
    }

    @Test
    void anOrdersReservationIsFulfilledThenDeliveredWithItsGroup() throws Exception {
        final Long[] ids = transactionTemplate.execute(status -> {
            final SkuImpl sku = sku(em, InventoryType.CHECK_QUANTITY, null);
            final LocationImpl location = location(em, "shipping", FulfillmentType.PHYSICAL_SHIP, 100);
            final OrderImpl order = new OrderImpl();
            em.persist(order);
            // The group is PROCESSING, ship typed and placed at the row's location, matching the
            // row that the reservation is expected to land on.
            final FulfillmentGroupImpl group = fulfillmentGroup(em, order, FulfillmentGroupStatusType.PROCESSING, null);
            group.setType(FulfillmentType.PHYSICAL_SHIP);
            group.setLocation(location);
            final FulfillmentGroupItemImpl item = fulfillmentGroupItem(em, group, 2);
            item.setOrderItem(orderItem(em, order, sku, 2));
            return new Long[] { inventory(em, sku, location, 10, 0).getId(), item.getId(), order.getId(), group.getId() };
        });
        // The sku map is built inside a transaction that loads the order, then passed to
        // reserveInventory. The order item's 2 units are reserved, so orderable drops from 10 to
        // 8.
        inventoryService.reserveInventory(transactionTemplate.execute(status -> inventoryService.getSkuInventoryMap(em.find(OrderImpl.class, ids[2]))), null);
        assertThat(em.find(InventoryImpl.class, ids[0]).getOrderableQuantity()).isEqualTo(8);

        // Running the FULFILL workflow on the group removes the 2 reserved units from the row's
        // quantity (10 to 8) and records an incomplete FULFILLED entry.
        fulfillmentService.performFulfillmentProcess(ids[3], FulfillmentWorkflowType.FULFILL);
        assertThat(em.find(InventoryImpl.class, ids[0]).getQuantity()).isEqualTo(8);
        assertThat(fulfills(ids[0])).containsExactly(ids[1] + ":2:FULFILLED:false");
        // After DELIVERY the record is complete. Orderable stays 8 because the units left the
        // quantity and the reservation together.
        fulfillmentService.performFulfillmentProcess(ids[3], FulfillmentWorkflowType.DELIVERY);
        assertThat(fulfills(ids[0])).containsExactly(ids[1] + ":2:DELIVERED:true");
        assertThat(em.find(InventoryImpl.class, ids[0]).getOrderableQuantity()).isEqualTo(8);
    }
}
