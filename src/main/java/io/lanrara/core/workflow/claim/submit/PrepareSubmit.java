/*
 * Submit step at priority 200 on returnSubmitProcessor. It rebuilds the claim request DTO from the
 * claim's items and then asks claimService to simulate the refund. The result is stored on the
 * request, and CompleteSubmit later reads it. If the simulation reports an error, a
 * WorkflowException stops the flow.
 */
package io.lanrara.core.workflow.claim.submit;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.core.setting.workflow.claim.type.ClaimProcessorType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import java.util.ArrayList;
import java.util.List;

import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimItem;
import org.dalnovan.core.order.domain.ClaimItemFGItemXref;
import org.dalnovan.core.order.service.call.ClaimItemRequestDTO;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;
import org.dalnovan.core.order.service.call.EstimateRefundDTO;

@RegisterActivity(value = "prepareSubmitActivity", activities = {
        @RegisterActivity.Activity(processor = "returnSubmitProcessor", priority = 200)
})
public class PrepareSubmit extends AbstractClaimActivity {

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        ClaimOperationRequest request = context.getSeedData();

        // This must run first, because setEstimateRefundDTO passes this DTO to
        // simulateRefundAmount.
        setRequestedClaimRequestDTO(request);
        setEstimateRefundDTO(request);
        return context;
    }

    private void setRequestedClaimRequestDTO(ClaimOperationRequest request) {
        ClaimRequestDTO claimRequestDTO = request.getClaimRequest().getClaimRequestDTO();
        Claim claim = request.getClaim();
        claimRequestDTO.setOrderNumber(claim.getCheckoutOrder().getOrderNumber());

        // A new list replaces any items already on the DTO.
        List<ClaimItemRequestDTO> claimItemRequestDTOs = new ArrayList<>();
        for (ClaimItem claimItem : claim.getClaimItems()) {
            // An item that uses an order item gives one entry carrying that item's quantity and
            // cloned order item id. Any other item gives one entry per fulfillment group xref. For
            // example, a claim item with xrefs of quantity 1 and 3 yields two entries, quantities
            // 1 and 3, each with its fulfillment group item's cloned id. An item with no xrefs
            // adds nothing.
            if (claimItem.isUsingOrderItem()) {
                ClaimItemRequestDTO claimItemRequestDTO = new ClaimItemRequestDTO();
                claimItemRequestDTO.setQuantity(claimItem.getQuantity());
                claimItemRequestDTO.setOrderItemId(claimItem.getOrderItem().getClonedId());
                claimItemRequestDTOs.add(claimItemRequestDTO);
            } else {
                for (ClaimItemFGItemXref xref : claimItem.getClaimItemFGItemXrefs()) {
                    ClaimItemRequestDTO claimItemRequestDTO = new ClaimItemRequestDTO();
                    claimItemRequestDTO.setQuantity(xref.getQuantity());
                    claimItemRequestDTO.setFulfillmentGroupItemId(xref.getFulfillmentGroupItem().getClonedId());
                    claimItemRequestDTOs.add(claimItemRequestDTO);
                }
            }
        }
        claimRequestDTO.setClaimItems(claimItemRequestDTOs);
        // This marks the DTO for the RETURN_SUBMIT processor before it is simulated.
        claimRequestDTO.setClaimProcessorType(ClaimProcessorType.RETURN_SUBMIT);
        request.getClaimRequest().setClaimRequestDTO(claimRequestDTO);
    }

    private void setEstimateRefundDTO(ClaimOperationRequest request) throws WorkflowException {
        EstimateRefundDTO estimateRefundDTO = claimService.simulateRefundAmount(request.getCheckoutOrder(), request.getClaimRequest().getClaimRequestDTO());
        // A null error, or an error whose isError() is false, lets the flow continue.
        if (estimateRefundDTO.getError() != null && estimateRefundDTO.getError().isError()) {
            throw new WorkflowException(estimateRefundDTO.getError());
        }
        // CompleteSubmit reads isLastClaim from this DTO.
        request.setEstimateRefundDTO(estimateRefundDTO);
    }

}
