package io.lanrara.core.inventory;

import static io.lanrara.core.TestData.inventory;
import static io.lanrara.core.TestData.location;
import static io.lanrara.core.TestData.reserve;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.inventory.domain.InventoryFulfill;
import io.lanrara.core.inventory.domain.InventoryImpl;
import io.lanrara.core.inventory.domain.type.FulfillType;
import io.lanrara.core.inventory.service.InventoryReserveService;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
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
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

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
            em.persist(first);
            em.persist(second);
            reserve(em, inventory, first.getId(), 3, false);
            reserve(em, inventory, second.getId(), 2, false);
            return new Long[] { inventory.getId(), first.getId(), second.getId() };
        });

        inventoryReserveService.fulfillInventory(List.of(ids[1]));
        InventoryImpl inventory = em.find(InventoryImpl.class, ids[0]);
        assertThat(inventory.getQuantity()).isEqualTo(7);
        assertThat(inventory.getReservedQuantity()).isEqualTo(2);
        assertThat(fulfills(ids[0])).containsExactly(ids[1] + ":3:FULFILLED:false");

        inventoryReserveService.deliverInventory(List.of(ids[1], ids[2]));
        inventory = em.find(InventoryImpl.class, ids[0]);
        assertThat(inventory.getQuantity()).isEqualTo(5);
        assertThat(inventory.getOrderableQuantity()).isEqualTo(5);
        assertThat(fulfills(ids[0])).containsExactly(ids[1] + ":3:" + FulfillType.DELIVERED.getType() + ":true",
                ids[2] + ":2:DELIVERED:true");
    }
}
