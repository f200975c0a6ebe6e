/*
 * Releases reserved inventory for the items of a cancel claim, as the step at priority 500 of
 * cancelRequestProcessor. It relies on the claim that CreateClaim puts on the seed at priority
 * 300. The claim's items are grouped into one RequestInventoryDTO per Sku, with one InventoryItem
 * for each link to a fulfillment group item. That map goes to cancelReserveInventory, and the same
 * map is recorded in a ClaimActivityState under STAGE for IncrementInventoryRollbackHandler.
 */
package io.lanrara.core.workflow.claim.request;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.inventory.domain.dto.InventoryItem;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.rollback.IncrementInventoryRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.HashMap;
import java.util.Map;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.ContextualInventoryService;
import org.dalnovan.core.order.domain.ClaimItem;
import org.dalnovan.core.order.domain.ClaimItemFGItemXref;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(value = "incrementInventoryActivity", activities = {
  @RegisterActivity.Activity(processor = "cancelRequestProcessor", priority = 500)
})
public class IncrementInventory extends AbstractClaimActivity {

  public static final String STAGE = IncrementInventory.class.getSimpleName();

  @Autowired
  protected ContextualInventoryService inventoryService;

  @Autowired
  protected IncrementInventoryRollbackHandler rollbackHandler;

  @Override
  public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
    ClaimOperationRequest seed = context.getSeedData();
    Map<Sku, RequestInventoryDTO> targetInventories = getTargetInventories(seed);
    InventoryActivityState<Order> inventoryState = new InventoryActivityState<>(STAGE, seed.getTarget());
    // Only CANCEL claims touch inventory. Other types still build the map and register the
    // rollback state carrying it.
    if (seed.getClaim().getClaimType().equals(ClaimType.CANCEL)) {
      inventoryService.cancelReserveInventory(targetInventories, inventoryState);
    }

    // Additional process state configurations when there is a rollback handler
    ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(STAGE, seed.getTarget());
    rollbackState.setInventories(targetInventories);
    if (rollbackHandler != null && !getAutomaticallyRegisterRollbackHandler()) {
      getStateConfigurations().put(STAGE, rollbackState);
      ActivityStateManagerImpl.getStateManager()
        .registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
    }
    return context;
  }

  // Builds the map without calling the inventory service. Example: two claim items for the same
  // Sku, with links of quantity 1 and 2, give one entry whose DTO holds two InventoryItems of 1
  // and 2; quantities are listed per link, not summed.
  private Map<Sku, RequestInventoryDTO> getTargetInventories(ClaimOperationRequest seed) {
    Map<Sku, RequestInventoryDTO> inventoryToIncrement = new HashMap<>();
    for (ClaimItem claimItem : seed.getClaim().getClaimItems()) {
      // The Sku is resolved from the order item through orderItemService and is the map key, so
      // items that resolve to an equal Sku share one DTO.
      Sku sku = orderItemService.getValidSkuFromOrderItem(claimItem.getOrderItem());
      RequestInventoryDTO dto = inventoryToIncrement.containsKey(sku) ? inventoryToIncrement.get(sku) : new RequestInventoryDTO();
      for (ClaimItemFGItemXref xref : claimItem.getClaimItemFGItemXrefs()) {
        FulfillmentGroupItem fgi = xref.getFulfillmentGroupItem();
        int quantity = xref.getQuantity();
        // Each item carries the fulfillment group's type, location and pickup location, plus the
        // link's own quantity and fulfillment group item id.
        InventoryItem inventoryItem = new InventoryItem<>(dto).fulfillmentType(fgi.getFulfillmentGroup().getType())
          .quantity(quantity)
          .skuId(sku.getId())
          .locationId(fgi.getFulfillmentGroup().getLocationId())
          .fulfillmentGroupItemId(fgi.getId())
          .pickupLocationId(fgi.getFulfillmentGroup().getPickupLocationId());
        dto.inventory(inventoryItem);
      }
      // When the Sku was already present, this puts the same DTO back under its key.
      inventoryToIncrement.put(sku, dto);
    }
    return inventoryToIncrement;
  }
}
