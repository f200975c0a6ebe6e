/*
 * Gives templates a Spring-managed variable named inventory with two lookups: a product's
 * inventory through the retrieve service, and per-location availability for a set of skus. The
 * location lookup loads the skus from the catalog, wraps the location and fulfillment type in a
 * CheckInventory activity state with no order, and asks the inventory service, used in its
 * contextual form, for the quantities. A failed or empty step at any point makes it return null
 * rather than an empty map.
 */
package io.lanrara.core.inventory.web.expression;

import io.lanrara.core.inventory.domain.dto.ProductInventoryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.service.CatalogService;
import org.dalnovan.core.inventory.service.ContextualInventoryService;
import org.dalnovan.core.inventory.service.InventoryRetrieveService;
import org.dalnovan.core.inventory.service.InventoryService;
import org.dalnovan.core.inventory.service.InventoryServiceExtensionManager;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.call.OrderItemRequestDTO;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class InventoryVariableExpression implements BroadleafVariableExpression {

    @Autowired
    protected InventoryRetrieveService inventoryRetrieveService;

    @Autowired
    protected CatalogService catalogService;

    @Autowired
    protected InventoryService inventoryService;

    @Autowired
    protected InventoryServiceExtensionManager extensionManager;

    @Override
    public String getName() {
        return "inventory";
    }

    public ProductInventoryDTO getInventory(Long productId, boolean cached) {
        // The cached flag is passed through unchanged; this class keeps no cache of its own.
        return inventoryRetrieveService.retrieveInventoryByProduct(productId, cached);
    }

    /*
     * Returns the available quantities of the given skus at the given location for the given
     * fulfillment type, or null when no sku or no quantity was found.
     */
    public Map<Sku, RequestInventoryDTO> getLocationalInventory(
            @NotNull List<Long> skuIds,
            @NotNull Long locationId, @NotNull String fulfillmentType) {
        // If the catalog finds no skus for these ids, the inventory service is never called and
        // null is returned.
        final List<Sku> skus = catalogService.findSkusByIds(skuIds);

        if (CollectionUtils.isNotEmpty(skus)) {
            // The state has no order; its request carries only the location and the fulfillment
            // type. The fulfillmentType string is looked up among the registered FulfillmentType
            // values.
            final InventoryActivityState<Order> context = new InventoryActivityState<Order>(
                    "CheckInventory", null).request(
                    new OrderItemRequestDTO()
                            .locationId(locationId)
                            .fulfillmentType(FulfillmentType.getInstance(FulfillmentType.class, fulfillmentType)));
            // The cast needs the injected InventoryService to also implement
            // ContextualInventoryService; otherwise this line throws ClassCastException at call
            // time.
            final Map<Sku, RequestInventoryDTO> results =
                    ((ContextualInventoryService)inventoryService).retrieveQuantitiesAvailable(skus, context);
            // An empty or null map is turned into null, so callers only need a null check and
            // never see an empty result.
            if (MapUtils.isNotEmpty(results)) {
                return results;
            }
        }
        return null;
    }
}
