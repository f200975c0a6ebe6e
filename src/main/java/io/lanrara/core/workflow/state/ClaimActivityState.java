/*
 * Carries the working data of one claim workflow step on top of the stage and entity kept by
 * AbstractActivityState: the claim request, claim and order ids, per-Sku inventory requests,
 * refunded amounts per payment, a return status, and lists of payment transactions and responses
 * grouped by outcome. Callers fill it fluently through the with and add methods, each returning
 * this, or through bean-style setters. Getters hand back the live collections, so steps sharing
 * one instance see each other's additions.
 */
package io.lanrara.core.workflow.state;

import io.lanrara.common.workflow.state.AbstractActivityState;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.dto.PaymentResponseDTO;
import org.dalnovan.common.payment.dto.ResponseTransactionPair;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.dalnovan.core.payment.domain.PaymentTransaction;

public class ClaimActivityState<T> extends AbstractActivityState<T> implements ActivityState<T> {

    protected ClaimOperationRequest request;
    protected Long claimId;
    protected Long claimedOrderId;
    /**
     * Starts empty rather than null so it can be read or added to at once; withInventories or
     * setInventories may still replace it with null, which addInventory repairs.
     */
    protected Map<Sku, RequestInventoryDTO> inventories = new HashMap<>();
    /**
     * Keyed by payment id; starts empty for the same reason as inventories.
     */
    protected Map<Long, Money> refundedPayments = new HashMap<>();
    protected ReturnStatusType returnStatusType;
    /**
     * The four outcome lists are package-private, start empty, and are replaced by reference;
     * failedTransactionsToRollback can only be replaced through its setter.
     */
    List<ResponseTransactionPair> failedTransactions = new ArrayList<>();
    List<PaymentTransaction> confirmedTransactions = new ArrayList<>();
    List<PaymentTransaction> failedTransactionsToRollback = new ArrayList<>();
    List<PaymentResponseDTO> failedResponses = new ArrayList<>();

    public ClaimActivityState(String stage, T entity) {
        super(stage, entity);
    }

    public ClaimActivityState<T> withRequest(ClaimOperationRequest request) {
        this.request = request;
        return this;
    }

    public ClaimActivityState<T> withInventories(Map<Sku, RequestInventoryDTO> inventories) {
        // Stores the caller's map itself, not a copy, so later addInventory calls write into it
        // and the caller's own changes stay visible here.
        this.inventories = inventories;
        return this;
    }

    public ClaimActivityState<T> addInventory(Sku sku, RequestInventoryDTO requestInventoryDTO) {
        // Recreates the map when an earlier with or set call stored null, so adding never fails on
        // a null map.
        if (inventories == null) {
            inventories = new HashMap<>();
        }
        // A Sku already present is overwritten, not merged, so only the last request per Sku (by
        // Sku equality) is kept.
        inventories.put(sku, requestInventoryDTO);
        return this;
    }

    public ClaimActivityState<T> withClaimId(Long claimId) {
        this.claimId = claimId;
        return this;
    }

    public ClaimActivityState<T> withClaimedOrderId(Long claimedOrderId) {
        this.claimedOrderId = claimedOrderId;
        return this;
    }

    public ClaimActivityState<T> addRefundedPayment(Long paymentId, Money refunded) {
        // Same null recovery as addInventory.
        if (refundedPayments == null) {
            refundedPayments = new HashMap<>();
        }
        // Repeated ids overwrite: addRefundedPayment(7L, a) then addRefundedPayment(7L, b) leaves
        // only b for payment 7, not a sum.
        refundedPayments.put(paymentId, refunded);
        return this;
    }

    public ClaimActivityState<T> withRefundedPayments(Map<Long, Money> refundedPayments) {
        this.refundedPayments = refundedPayments;
        return this;
    }

    public ClaimActivityState<T> withReturnStatusType(ReturnStatusType returnStatusType) {
        this.returnStatusType = returnStatusType;
        return this;
    }

    public ClaimActivityState<T> withFailedTransactions(List<ResponseTransactionPair> failedTransactions) {
        // Null is accepted and later returned as is; unlike the maps, the lists have no add method
        // that would recreate them.
        this.failedTransactions = failedTransactions;
        return this;
    }

    public ClaimActivityState<T> withConfirmedTransactions(List<PaymentTransaction> confirmedTransactions) {
        this.confirmedTransactions = confirmedTransactions;
        return this;
    }

    public ClaimActivityState<T> withFailedResponses(List<PaymentResponseDTO> failedResponses) {
        this.failedResponses = failedResponses;
        return this;
    }

    /**
     * Getters return the stored references, so callers can change the lists and maps in place.
     */
    public ClaimOperationRequest getRequest() {
        return request;
    }

    public Long getClaimId() {
        return claimId;
    }

    public Long getClaimedOrderId() {
        return claimedOrderId;
    }

    public Map<Sku, RequestInventoryDTO> getInventories() {
        return inventories;
    }

    public Map<Long, Money> getRefundedPayments() {
        return refundedPayments;
    }

    public ReturnStatusType getReturnStatusType() {
        return returnStatusType;
    }

    public List<ResponseTransactionPair> getFailedTransactions() {
        return failedTransactions;
    }

    public List<PaymentTransaction> getConfirmedTransactions() {
        return confirmedTransactions;
    }

    public List<PaymentTransaction> getFailedTransactionsToRollback() {
        return failedTransactionsToRollback;
    }

    public List<PaymentResponseDTO> getFailedResponses() {
        return failedResponses;
    }

    /**
     * Setters mirror the with methods without returning this.
     */
    public void setRequest(final ClaimOperationRequest request) {
        this.request = request;
    }

    public void setClaimId(final Long claimId) {
        this.claimId = claimId;
    }

    public void setClaimedOrderId(final Long claimedOrderId) {
        this.claimedOrderId = claimedOrderId;
    }

    public void setInventories(final Map<Sku, RequestInventoryDTO> inventories) {
        this.inventories = inventories;
    }

    public void setRefundedPayments(final Map<Long, Money> refundedPayments) {
        this.refundedPayments = refundedPayments;
    }

    public void setReturnStatusType(final ReturnStatusType returnStatusType) {
        this.returnStatusType = returnStatusType;
    }

    public void setFailedTransactions(final List<ResponseTransactionPair> failedTransactions) {
        this.failedTransactions = failedTransactions;
    }

    public void setConfirmedTransactions(final List<PaymentTransaction> confirmedTransactions) {
        this.confirmedTransactions = confirmedTransactions;
    }

    public void setFailedTransactionsToRollback(final List<PaymentTransaction> failedTransactionsToRollback) {
        this.failedTransactionsToRollback = failedTransactionsToRollback;
    }

    public void setFailedResponses(final List<PaymentResponseDTO> failedResponses) {
        this.failedResponses = failedResponses;
    }
}
