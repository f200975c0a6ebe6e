/*
 * Integration tests that check how the inventory expression reports stock. The first test checks
 * product totals summed over the product's SKUs, and the others check per-SKU quantities for a
 * location and fulfillment type name. Each test builds its data with the static TestData helpers
 * inside a TransactionTemplate call, which commits when the callback returns. The expression and
 * the service are then queried outside that transaction.
 */
package io.lanrara.core.inventory;

import static io.lanrara.core.TestData.inventory;
import static io.lanrara.core.TestData.location;
import static io.lanrara.core.TestData.sku;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.inventory.domain.dto.ProductInventoryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.inventory.web.expression.InventoryVariableExpression;
import io.lanrara.core.location.domain.LocationImpl;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.catalog.domain.ProductImpl;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.dalnovan.core.inventory.service.ContextualInventoryService;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class InventoryVariableExpressionTest {

    @Autowired
    InventoryVariableExpression inventoryVariableExpression;

    @Autowired
    ContextualInventoryService inventoryService;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    @Test
    void productInventoryAddsUpItsSkus() {
        // The product and both SKUs are created and linked in one transaction. The array carries
        // the SKUs out so their ids can be used after commit.
        final SkuImpl[] skus = transactionTemplate.execute(status -> {
            final ProductImpl product = new ProductImpl();
            em.persist(product);
            final SkuImpl first = sku(em, InventoryType.CHECK_QUANTITY, 4);
            final SkuImpl second = sku(em, InventoryType.CHECK_QUANTITY, 0);
            first.setProduct(product);
            second.setProduct(product);
            return new SkuImpl[] { first, second };
        });
        // The product id is reached through the first SKU's product, which is the product both
        // SKUs were linked to.
        final ProductInventoryDTO inventory = inventoryVariableExpression.getInventory(skus[0].getProduct().getId(), true);
        // The total is the sum over the product's SKUs: 4 + 0 = 4.
        assertThat(inventory.getTotalQuantity()).isEqualTo(4);
        // A SKU with no stock still gets its own entry in the map keyed by SKU id, with an added
        // quantity of zero.
        assertThat(inventory.getSkuInventories().get(skus[1].getId()).getAddedQuantity()).isZero();
        // One SKU with stock is enough for the whole product not to count as out of stock.
        assertThat(inventory.isOutOfStock()).isFalse();
    }

    @Test
    void locationalInventoryGivesTheQuantitiesOfKnownSkus() {
        // This SKU has a quantity of 7 and no location inventory rows.
        final SkuImpl sku = transactionTemplate.execute(status -> sku(em, InventoryType.CHECK_QUANTITY, 7));
        final Map<Sku, RequestInventoryDTO> quantities = inventoryVariableExpression.getLocationalInventory(
                List.of(sku.getId()), 1L, "PHYSICAL_PICKUP");
        // With no rows at the location, the SKU's own quantity of 7 is reported.
        assertThat(quantities.get(sku).getAddedQuantity()).isEqualTo(7);
        // An id that matches no SKU makes the whole result null rather than an empty map.
        assertThat(inventoryVariableExpression.getLocationalInventory(List.of(-1L), 1L, "PHYSICAL_PICKUP")).isNull();
    }

    @Test
    void locatedSkusHaveTheRowsOfTheirTypeAtTheLocationOrEverywhere() {
        // The array carries two SKUs and the store id out of the transaction. Only the first SKU
        // gets location rows: 5 at pickup store L2, 3 at pickup store L1 and 9 at shipping
        // location L3.
        final Object[] data = transactionTemplate.execute(status -> {
            final SkuImpl located = sku(em, InventoryType.CHECK_QUANTITY, 7);
            final LocationImpl store = location(em, "L2", FulfillmentType.PHYSICAL_PICKUP, 100);
            inventory(em, located, store, 5, 0);
            inventory(em, located, location(em, "L1", FulfillmentType.PHYSICAL_PICKUP, 100), 3, 0);
            inventory(em, located, location(em, "L3", FulfillmentType.PHYSICAL_SHIP, 100), 9, 0);
            return new Object[] { located, sku(em, InventoryType.CHECK_QUANTITY, 7), store.getId() };
        });
        final SkuImpl located = (SkuImpl) data[0];
        final Map<Sku, RequestInventoryDTO> quantities = inventoryVariableExpression.getLocationalInventory(
                List.of(located.getId(), ((SkuImpl) data[1]).getId()), (Long) data[2], "PHYSICAL_PICKUP");
        // The located SKU reports 5, the row at the requested store. This is neither L1's 3 of the
        // same type nor L3's 9.
        assertThat(quantities.get(located).getAddedQuantity()).isEqualTo(5);
        // The second SKU has no rows anywhere, so it falls back to its own quantity of 7.
        assertThat(quantities.get(data[1]).getAddedQuantity()).isEqualTo(7);
        // Asked without a location or type, the contextual service gives 9, the PHYSICAL_SHIP row
        // at L3. It does not give the SKU's own 7 or either pickup row.
        assertThat(inventoryService.retrieveQuantityAvailable(located)).isEqualTo(9);
    }
}
