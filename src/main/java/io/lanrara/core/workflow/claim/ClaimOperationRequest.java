/*
 * Carries the data of one claim operation through the claim workflow: activities read the claim,
 * its request and the target order from it, replace the claim after changing it, and record
 * results. The fluent with* methods and the plain setters write the same fields, so a caller can
 * build the request in one chain. createdClaimedOrder and result can be set only through setters.
 * Error state comes from AbstractErrorBaseDTO.
 */
package io.lanrara.core.workflow.claim;

import io.lanrara.common.workflow.exception.AbstractErrorBaseDTO;

import java.util.HashMap;
import java.util.Map;

import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimedOrder;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.call.ClaimRequest;
import org.dalnovan.core.order.service.call.ClaimResultDTO;
import org.dalnovan.core.order.service.call.EstimateRefundDTO;

public class ClaimOperationRequest extends AbstractErrorBaseDTO<ClaimOperationRequest> {

  protected CheckoutOrder checkoutOrder;
  protected Claim claim;
  /**
   * The order the claim acts on; ProcessApprove stores it in its rollback state.
   */
  protected Order target;
  protected ClaimedOrder createdClaimedOrder;
  protected ClaimRequest claimRequest;
  /**
   * estimateRefundDTO, attributes and result start non-null, but their setters accept null.
   */
  protected EstimateRefundDTO estimateRefundDTO = new EstimateRefundDTO();
  protected Map<String, Object> attributes = new HashMap<>();
  protected ClaimResultDTO result = new ClaimResultDTO();

  public ClaimResultDTO getResult() {
    // If result was set to null, each call returns a new empty DTO that is not stored, so changes
    // made to it are lost.
    return result == null ? new ClaimResultDTO() : result;
  }

  public ClaimOperationRequest addAttribute(String key, Object value) {
    // Recreates the map if setAttributes(null) cleared it, so adding never fails on a null map; a
    // value under an existing key is overwritten.
    if (attributes == null) {
      attributes = new HashMap<>();
    }
    attributes.put(key, value);
    return this;
  }

  public ClaimOperationRequest withCheckoutOrder(CheckoutOrder checkoutOrder) {
    this.checkoutOrder = checkoutOrder;
    return this;
  }

  public ClaimOperationRequest withClaim(Claim claim) {
    this.claim = claim;
    return this;
  }

  public ClaimOperationRequest withTarget(Order target) {
    this.target = target;
    return this;
  }

  public ClaimOperationRequest withClaimRequest(ClaimRequest claimRequest) {
    this.claimRequest = claimRequest;
    return this;
  }

  public ClaimOperationRequest withEstimateRefundDTO(EstimateRefundDTO estimateRefundDTO) {
    this.estimateRefundDTO = estimateRefundDTO;
    return this;
  }

  public CheckoutOrder getCheckoutOrder() {
    return checkoutOrder;
  }

  public Claim getClaim() {
    return claim;
  }

  public Order getTarget() {
    return target;
  }

  public ClaimedOrder getCreatedClaimedOrder() {
    return createdClaimedOrder;
  }

  public ClaimRequest getClaimRequest() {
    return claimRequest;
  }

  public EstimateRefundDTO getEstimateRefundDTO() {
    return estimateRefundDTO;
  }

  public Map<String, Object> getAttributes() {
    return attributes;
  }

  public void setCheckoutOrder(final CheckoutOrder checkoutOrder) {
    this.checkoutOrder = checkoutOrder;
  }

  public void setClaim(final Claim claim) {
    this.claim = claim;
  }

  public void setTarget(final Order target) {
    this.target = target;
  }

  public void setCreatedClaimedOrder(final ClaimedOrder createdClaimedOrder) {
    this.createdClaimedOrder = createdClaimedOrder;
  }

  public void setClaimRequest(final ClaimRequest claimRequest) {
    this.claimRequest = claimRequest;
  }

  public void setEstimateRefundDTO(final EstimateRefundDTO estimateRefundDTO) {
    this.estimateRefundDTO = estimateRefundDTO;
  }

  /**
   * The given map is kept as is, so later addAttribute calls write into the caller's map.
   */
  public void setAttributes(final Map<String, Object> attributes) {
    this.attributes = attributes;
  }

  public void setResult(final ClaimResultDTO result) {
    this.result = result;
  }
}
