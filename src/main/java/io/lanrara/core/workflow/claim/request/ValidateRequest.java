/*
 * Checks, before a cancel or return request goes on, that each requested claim item has enough
 * quantity on the target order. execute reads the seed request and passes its order and claim DTO
 * to verifyRequestQuantity. For a cancel, that method reads the quantity recorded on one matched
 * item. For any other claim type, it sums the remaining quantities of the related fulfillment
 * group items. A shortfall, or an order item that is not cancellable or returnable, ends the
 * request with a WorkflowException.
 */
package io.lanrara.core.workflow.claim.request;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.call.ClaimItemRequestDTO;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;

/**
 * Registered at the same priority, 100, in both the cancel-request and return-request processors.
 */
@RegisterActivity(
        value = "validateRequestActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "cancelRequestProcessor",
                        priority = 100
                ),
                @RegisterActivity.Activity(
                        processor = "returnRequestProcessor",
                        priority = 100
                )
        }
)
public class ValidateRequest extends AbstractClaimActivity {

    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        ClaimOperationRequest request = context.getSeedData();
        verifyRequestQuantity(request.getTarget(), request.getClaimRequest().getClaimRequestDTO());
        return context;
    }

    private void verifyRequestQuantity(Order target, ClaimRequestDTO claimRequest) throws WorkflowException {
        ClaimType claimType = claimRequest.getClaimType();

        for (ClaimItemRequestDTO item : claimRequest.getClaimItems()) {
            // Zero is the default when no matching item is found, so an unmatched item fails the
            // check for any positive requested quantity.
            int quantity = 0;
            // Cancel compares against the full quantity recorded on the matched item, not a
            // remaining quantity; a matched line of 3 allows a cancel of up to 3.
            if (claimType.equals(ClaimType.CANCEL)) {
                if (item.isUsingOrderItem()) {
                    quantity = getQuantityFromOrderItem(target, claimRequest, item, quantity);
                } else {
                    // This path never calls validateOrderItem, so cancellability is only enforced
                    // when the item is referenced by order item id.
                    quantity = getQuantityFromFulfillmentGroupItem(target, item, quantity);
                }
            } else {
                // Every non-CANCEL claim type takes this path; a request for 2 against related
                // items with remaining quantities 1 and 1 passes, since the sum is 2.
                List<FulfillmentGroupItem> fgis = getRelatedFulfillmentGroupItems(target, claimRequest, item);
                // Having no related fulfillment group item fails with the same error as a
                // shortfall.
                if (CollectionUtils.isEmpty(fgis)) {
                    throw new WorkflowException(WorkflowErrorType.NOT_ENOUGH_ITEM_QUANTITY);
                }

                for (FulfillmentGroupItem fgi : fgis) {
                    quantity += claimService.getRemainQuantity(fgi);
                }
            }

            if (quantity < item.getQuantity()) {
                throw new WorkflowException(WorkflowErrorType.NOT_ENOUGH_ITEM_QUANTITY);
            }
        }
    }

    // Uses the first matching order item, after its eligibility check, or else matches fulfillment
    // group item ids directly.
    private List<FulfillmentGroupItem> getRelatedFulfillmentGroupItems(Order target, ClaimRequestDTO claimRequest, ClaimItemRequestDTO item) throws WorkflowException {
        List<FulfillmentGroupItem> fgis = new ArrayList<>();
        if (item.isUsingOrderItem()) {

            for (OrderItem oi : target.getOrderItems()) {
                // Only the matched order item is checked for cancel or return eligibility. An
                // ineligible one aborts the request.
                boolean matched = isMatchedOrderItem(target, item, oi);
                if (matched) {
                    validateOrderItem(claimRequest, oi);
                    fgis.addAll(fulfillmentGroupService.getFulfillmentGroupItemsForOrderItem(target, oi));
                    break;
                }
            }

        } else {
            for (FulfillmentGroup fg : target.getFulfillmentGroups()) {
                // The break below leaves only this inner loop, so each group adds at most one item
                // while the remaining groups are still scanned.
                for (FulfillmentGroupItem fgi : fg.getFulfillmentGroupItems()) {
                    boolean matched;
                    if (target instanceof CheckoutOrder) {
                        matched = fgi.getId().equals(item.getFulfillmentGroupItemId());
                    } else {
                        matched = fgi.getClonedId().equals(item.getFulfillmentGroupItemId());
                    }

                    if (matched) {
                        fgis.add(fgi);
                        break;
                    }
                }
            }
        }

        return fgis;
    }

    // Any claim type other than CANCEL is checked for returnability here.
    private void validateOrderItem(ClaimRequestDTO claimRequest, OrderItem oi) throws WorkflowException {
        if (claimRequest.getClaimType().equals(ClaimType.CANCEL)) {
            if (!oi.isCancellable()) {
                throw new WorkflowException(WorkflowErrorType.CANNOT_CANCEL_ITEM);
            }
        } else {
            if (!oi.isReturnable()) {
                throw new WorkflowException(WorkflowErrorType.CANNOT_RETURN_ITEM);
            }
        }
    }

    // The caller's quantity comes back unchanged when nothing matches; otherwise the first match
    // is validated and its quantity is returned.
    private int getQuantityFromOrderItem(Order target, ClaimRequestDTO claimRequest, ClaimItemRequestDTO item, int quantity) throws WorkflowException {
        for (OrderItem oi : target.getOrderItems()) {
            boolean matched = isMatchedOrderItem(target, item, oi);
            if (matched) {
                validateOrderItem(claimRequest, oi);
                quantity = oi.getQuantity();
                break;
            }
        }
        return quantity;
    }

    // Checkout orders are matched by getId, any other Order by getClonedId, against the same
    // requested order item id.
    private boolean isMatchedOrderItem(Order target, ClaimItemRequestDTO item, OrderItem oi) {
        boolean matched;
        if (target instanceof CheckoutOrder) {
            matched = oi.getId().equals(item.getOrderItemId());
        } else {
            matched = oi.getClonedId().equals(item.getOrderItemId());
        }
        return matched;
    }

    // The break exits only the inner loop, so a match in a later group would overwrite the
    // quantity found in an earlier one.
    private int getQuantityFromFulfillmentGroupItem(Order target, ClaimItemRequestDTO item, int quantity) {
        for (FulfillmentGroup fg : target.getFulfillmentGroups()) {
            for (FulfillmentGroupItem fgi : fg.getFulfillmentGroupItems()) {
                boolean matched;
                if (target instanceof CheckoutOrder) {
                    matched = fgi.getId().equals(item.getFulfillmentGroupItemId());
                } else {
                    matched = fgi.getClonedId().equals(item.getFulfillmentGroupItemId());
                }

                if (matched) {
                    quantity = fgi.getQuantity();
                    break;
                }
            }
        }
        return quantity;
    }
}
