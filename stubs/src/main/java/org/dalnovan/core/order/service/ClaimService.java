// Stand-in for the framework's class of the same name: creates claims and moves return claims through their steps.
package org.dalnovan.core.order.service;

import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.ClaimedOrder;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;
import org.dalnovan.core.order.service.call.EstimateRefundDTO;
import org.dalnovan.core.order.service.type.ResponsibilityType;

public interface ClaimService {

    /**
     * Stores the claim the request asks for on the target order, with its refund from the
     * request's estimate, and sets on the request the claimed order: the target as it stands after
     * the claim.
     */
    Claim createClaim(Order target, ClaimOperationRequest request);

    /**
     * The refund of the requested items at their prices, split over the order's payments; an
     * error when the payments left cannot cover it.
     */
    EstimateRefundDTO simulateRefundAmount(CheckoutOrder order, ClaimRequestDTO claimRequest);

    /**
     * The quantity of the item that no live claim has taken yet.
     */
    int getRemainQuantity(FulfillmentGroupItem fulfillmentGroupItem);

    Claim cancelClaimReturn(ClaimReturn claim);

    Claim approveClaimReturn(ClaimReturn claim);

    Claim collectClaimReturn(ClaimReturn claim);

    Claim receiveClaimReturn(ClaimReturn claim, ResponsibilityType responsibilityType);

    /**
     * Confirms the request's return claim with the request's estimate and sets on the request the
     * claimed order after the return.
     */
    Claim submitClaimReturn(ClaimOperationRequest request);

    /**
     * Makes the claimed order the latest version of its order; the last claim cancels it.
     */
    void refineLatestVersionedOrder(ClaimedOrder claimedOrder, boolean lastClaim);

    Claim findClaimById(Long claimId);

    Claim save(Claim claim);
}
