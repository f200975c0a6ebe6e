/*
 * Reverses inventory changes recorded by the IncrementInventory step, keyed by SKU. It reads the
 * ClaimActivityState saved under IncrementInventory.STAGE. Only for claims of type CANCEL does it
 * ask ContextualInventoryService to revert the cancel reservation for the recorded
 * SKU-to-inventory map. Other claim types pass through without any inventory call.
 */
package io.lanrara.core.workflow.claim.request.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.IncrementInventory;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.ContextualInventoryService;
import org.dalnovan.core.inventory.service.exception.InventoryUnavailableException;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class IncrementInventoryRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

    @Autowired
    protected ContextualInventoryService inventoryService;

    @Override
    public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // With no state map, or no entry for the stage, the handler returns without touching
        // inventory.
        if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(IncrementInventory.STAGE)) {
            ClaimActivityState state = (ClaimActivityState) stateConfigurations.get(IncrementInventory.STAGE);
            // A null or empty inventory map skips the service call entirely.
            if (MapUtils.isNotEmpty(state.getInventories())) {
                Map<Sku, RequestInventoryDTO> targetInventories = state.getInventories();
                try {
                    // The claim type is read from the live processContext, not from the saved
                    // state.
                    if (processContext.getSeedData().getClaim().getClaimType().equals(ClaimType.CANCEL)) {
                        // The whole recorded map is handed over in one call rather than SKU by
                        // SKU.
                        inventoryService.revertCancelReserveInventory(targetInventories, null);
                    }
                } catch (InventoryUnavailableException e) {
                    // An InventoryUnavailableException is turned into a RollbackFailureException,
                    // so the workflow sees that this undo step failed. The original exception is
                    // not attached as the cause.
                    throw new RollbackFailureException("Unable revert inventory");
                }
            }
        }
    }
}
