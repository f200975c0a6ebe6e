// Stand-in for the framework's class of the same name: the bean blClaimService, over JPA.
package org.dalnovan.core.order.service;

import io.lanrara.common.exception.error.ErrorBuilder;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.ObjectUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.domain.OfferImpl;
import org.dalnovan.core.order.domain.BrokenOfferImpl;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.ClaimImpl;
import org.dalnovan.core.order.domain.ClaimItem;
import org.dalnovan.core.order.domain.ClaimItemFGItemXref;
import org.dalnovan.core.order.domain.ClaimItemFGItemXrefImpl;
import org.dalnovan.core.order.domain.ClaimItemImpl;
import org.dalnovan.core.order.domain.ClaimReturn;
import org.dalnovan.core.order.domain.ClaimReturnImpl;
import org.dalnovan.core.order.domain.ClaimedOrder;
import org.dalnovan.core.order.domain.ClaimedOrderImpl;
import org.dalnovan.core.order.domain.DiscreteOrderItemImpl;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.domain.OrderItemImpl;
import org.dalnovan.core.order.domain.RefundPaymentImpl;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.domain.type.ReturnStatusType;
import org.dalnovan.core.order.service.call.ClaimItemRequestDTO;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;
import org.dalnovan.core.order.service.call.EstimateRefundDTO;
import org.dalnovan.core.order.service.dto.RefundPaymentItemDTO;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.order.service.type.ResponsibilityType;
import org.dalnovan.core.payment.service.OrderPaymentService;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blClaimService")
public class ClaimServiceImpl implements ClaimService {

    /**
     * Claims that are not archived and are not cancelled returns.
     */
    protected static final String LIVE_CLAIM = "(c.archived is null or c.archived = false)"
            + " and c.id not in (select r.id from ClaimReturnImpl r where r.returnStatusType = :cancelled)";

    @PersistenceContext
    protected EntityManager em;

    @Resource(name = "blOrderPaymentService")
    protected OrderPaymentService orderPaymentService;

    @Resource(name = "blFulfillmentGroupService")
    protected FulfillmentGroupService fulfillmentGroupService;

    @Override
    @Transactional("rcmTransactionManager")
    public Claim createClaim(final Order target, final ClaimOperationRequest request) {
        final ClaimRequestDTO claimRequest = request.getClaimRequest().getClaimRequestDTO();
        final ClaimImpl claim = ClaimType.RETURN.equals(claimRequest.getClaimType()) ? new ClaimReturnImpl() : new ClaimImpl();
        if (claim instanceof ClaimReturnImpl) {
            ((ClaimReturnImpl) claim).setReturnStatusType(ReturnStatusType.REQUESTED);
        }
        claim.setClaimType(claimRequest.getClaimType());
        claim.setCheckoutOrder(request.getCheckoutOrder());
        claim.setSubmitDate(LocalDateTime.now());
        final Map<OrderItem, Integer> claimed = new HashMap<>();
        for (final ClaimItemRequestDTO itemRequest : claimRequest.getClaimItems()) {
            final ClaimItemImpl item = new ClaimItemImpl();
            item.setClaim(claim);
            item.setQuantity(itemRequest.getQuantity());
            item.setUsingOrderItem(itemRequest.isUsingOrderItem());
            if (itemRequest.isUsingOrderItem()) {
                item.setOrderItem(findOrderItem(target, itemRequest.getOrderItemId()));
                int left = itemRequest.getQuantity();
                for (final FulfillmentGroupItem groupItem : fulfillmentGroupService.getFulfillmentGroupItemsForOrderItem(target, item.getOrderItem())) {
                    final int taken = Math.min(left, getRemainQuantity(groupItem));
                    if (taken > 0) {
                        addXref(item, groupItem, taken);
                        left -= taken;
                    }
                }
            } else {
                final FulfillmentGroupItem groupItem = findFulfillmentGroupItem(target, itemRequest.getFulfillmentGroupItemId());
                item.setOrderItem(groupItem.getOrderItem());
                addXref(item, groupItem, itemRequest.getQuantity());
            }
            claimed.merge(item.getOrderItem(), item.getQuantity(), Integer::sum);
            claim.getClaimItems().add(item);
        }
        final ClaimedOrderImpl claimedOrder = claimedOrder(target, claimed);
        // The claim's items and links name the claimed order's copies, whose cloned ids lead back to the order.
        for (final ClaimItem item : claim.getClaimItems()) {
            ((ClaimItemImpl) item).setOrderItem(copyOf(claimedOrder, item.getOrderItem()));
            for (final ClaimItemFGItemXref xref : item.getClaimItemFGItemXrefs()) {
                final FulfillmentGroupItem groupItem = xref.getFulfillmentGroupItem();
                ((ClaimItemFGItemXrefImpl) xref).setFulfillmentGroupItem(findFulfillmentGroupItem(claimedOrder,
                        ObjectUtils.defaultIfNull(groupItem.getClonedId(), groupItem.getId())));
            }
        }
        applyEstimate(claim, request);
        em.persist(claim);
        claim.setClaimNumber("C" + claim.getId());
        request.setCreatedClaimedOrder(claimedOrder);
        return claim;
    }

    @Override
    public EstimateRefundDTO simulateRefundAmount(final CheckoutOrder order, final ClaimRequestDTO claimRequest) {
        BigDecimal amount = BigDecimal.ZERO;
        int requested = 0;
        for (final ClaimItemRequestDTO itemRequest : claimRequest.getClaimItems()) {
            final OrderItem item = itemRequest.isUsingOrderItem() ? findOrderItem(order, itemRequest.getOrderItemId())
                    : findFulfillmentGroupItem(order, itemRequest.getFulfillmentGroupItemId()).getOrderItem();
            final OrderItemImpl priced = (OrderItemImpl) item;
            final Money price = priced.getSalePrice() != null ? priced.getSalePrice() : priced.getRetailPrice();
            amount = amount.add(price.getAmount().multiply(BigDecimal.valueOf(itemRequest.getQuantity())));
            requested += itemRequest.getQuantity();
        }
        final EstimateRefundDTO estimate = new EstimateRefundDTO();
        estimate.setRefundAmount(new Money(amount, order.getCurrency()));
        final int ordered = order.getOrderItems().stream().mapToInt(OrderItem::getQuantity).sum();
        estimate.setLastClaim(takenQuantity(order) + requested >= ordered);
        try {
            orderPaymentService.getRefundablePayments(order, estimate.getRefundAmount());
        } catch (PricingException e) {
            estimate.setError(ErrorBuilder.getError(WorkflowErrorType.REFUND_FAILED));
        }
        return estimate;
    }

    /**
     * Claim links name claimed order copies, so the claimed quantity is counted by the id of the
     * checkout order's group item that the copies come from.
     */
    @Override
    public int getRemainQuantity(final FulfillmentGroupItem fulfillmentGroupItem) {
        final Long originId = ObjectUtils.defaultIfNull(fulfillmentGroupItem.getClonedId(), fulfillmentGroupItem.getId());
        final Long claimed = em.createQuery("select coalesce(sum(x.quantity), 0) from ClaimItemFGItemXrefImpl x join x.claimItem i join i.claim c"
                + " where x.fulfillmentGroupItem.clonedId = :originId and " + LIVE_CLAIM, Long.class)
                .setParameter("originId", originId).setParameter("cancelled", ReturnStatusType.CANCELLED.getType())
                .getSingleResult();
        return fulfillmentGroupItem.getQuantity() - claimed.intValue();
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Claim cancelClaimReturn(final ClaimReturn claim) {
        return step(claim, ReturnStatusType.CANCELLED);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Claim approveClaimReturn(final ClaimReturn claim) {
        return step(claim, ReturnStatusType.APPROVED);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Claim collectClaimReturn(final ClaimReturn claim) {
        return step(claim, ReturnStatusType.SENDBACK);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Claim receiveClaimReturn(final ClaimReturn claim, final ResponsibilityType responsibilityType) {
        ((ClaimReturnImpl) claim).setResponsibilityType(responsibilityType);
        return step(claim, ReturnStatusType.RECEIVED);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Claim submitClaimReturn(final ClaimOperationRequest request) {
        final ClaimReturn claim = (ClaimReturn) request.getClaim();
        final Map<OrderItem, Integer> returned = new HashMap<>();
        for (final ClaimItem item : claim.getClaimItems()) {
            returned.merge(findOrderItem(request.getTarget(), item.getOrderItem().getClonedId()), item.getQuantity(), Integer::sum);
        }
        request.setCreatedClaimedOrder(claimedOrder(request.getTarget(), returned));
        claim.getBrokenOffers().clear();
        claim.getRefundPayments().clear();
        applyEstimate(claim, request);
        return step(claim, ReturnStatusType.SUBMITTED);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void refineLatestVersionedOrder(final ClaimedOrder claimedOrder, final boolean lastClaim) {
        em.createQuery("update OrderImpl o set o.latestVersionedOrder = false where o.orderNumber = :orderNumber and o.id <> :orderId")
                .setParameter("orderNumber", claimedOrder.getOrderNumber()).setParameter("orderId", claimedOrder.getId()).executeUpdate();
        final OrderImpl order = em.find(OrderImpl.class, claimedOrder.getId());
        order.setLatestVersionedOrder(true);
        if (lastClaim) {
            order.setStatus(OrderStatusType.CANCELLED);
        }
    }

    @Override
    public Claim findClaimById(final Long claimId) {
        return em.find(ClaimImpl.class, claimId);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Claim save(final Claim claim) {
        return em.merge(claim);
    }

    protected Claim step(final ClaimReturn claim, final ReturnStatusType status) {
        claim.setReturnStatusType(status);
        return save(claim);
    }

    /**
     * The quantity that cancels and submitted returns have taken off the order.
     */
    protected int takenQuantity(final CheckoutOrder order) {
        return em.createQuery("select coalesce(sum(i.quantity), 0) from ClaimItemImpl i join i.claim c where c.checkoutOrder.id = :orderId"
                + " and (c.archived is null or c.archived = false) and (c.claimType = :cancel"
                + " or c.id in (select r.id from ClaimReturnImpl r where r.returnStatusType = :submitted))", Long.class)
                .setParameter("orderId", order.getId()).setParameter("cancel", ClaimType.CANCEL.getType())
                .setParameter("submitted", ReturnStatusType.SUBMITTED.getType()).getSingleResult().intValue();
    }

    /**
     * The refund of the request's estimate, split over the order's payment types; a claim that
     * takes the rest of the order breaks the offers the order used.
     */
    protected void applyEstimate(final Claim claim, final ClaimOperationRequest request) {
        final EstimateRefundDTO estimate = request.getEstimateRefundDTO();
        claim.setRefundAmount(estimate.getRefundAmount());
        try {
            for (final RefundPaymentItemDTO part : orderPaymentService.getRefundablePayments(request.getCheckoutOrder(),
                    estimate.getRefundAmount()).getRefundPaymentItems()) {
                final RefundPaymentImpl refundPayment = new RefundPaymentImpl();
                refundPayment.setPaymentType(part.getPaymentType());
                refundPayment.setAmount(part.getAmount());
                claim.getRefundPayments().add(refundPayment);
            }
        } catch (PricingException e) {
            throw new IllegalStateException(e);
        }
        if (estimate.isLastClaim()) {
            final TypedQuery<OfferImpl> used = em.createQuery("select o from OfferImpl o where o.id in (select a.offerId from OfferAuditImpl a"
                    + " where a.orderId = :orderId and (a.archived is null or a.archived = false))", OfferImpl.class);
            for (final OfferImpl offer : used.setParameter("orderId", request.getCheckoutOrder().getId()).getResultList()) {
                final BrokenOfferImpl broken = new BrokenOfferImpl();
                broken.setOffer(offer);
                broken.setAbleRestore(offer.getAbleRestore());
                claim.getBrokenOffers().add(broken);
            }
        }
    }

    /**
     * A stored copy of the order less the claimed quantities, with its fulfillment groups; each item
     * and group item copy keeps the id of the checkout order's item it comes from. Group item copies
     * keep their quantity: what is left of them is counted from the claim links.
     */
    protected ClaimedOrderImpl claimedOrder(final Order order, final Map<OrderItem, Integer> claimed) {
        final ClaimedOrderImpl copy = new ClaimedOrderImpl();
        copy.setCustomer(order.getCustomer());
        copy.setOrderNumber(order.getOrderNumber());
        copy.setName(order.getName());
        copy.setCurrency(order.getCurrency());
        copy.setStatus(OrderStatusType.CLAIMED);
        em.persist(copy);
        for (final OrderItem item : order.getOrderItems()) {
            final OrderItemImpl source = (OrderItemImpl) item;
            final OrderItemImpl itemCopy = source instanceof DiscreteOrderItemImpl ? new DiscreteOrderItemImpl() : new OrderItemImpl();
            if (source instanceof DiscreteOrderItemImpl) {
                ((DiscreteOrderItemImpl) itemCopy).setSku(((DiscreteOrderItemImpl) source).getSku());
            }
            itemCopy.setOrder(copy);
            itemCopy.setName(source.getName());
            itemCopy.setRetailPrice(source.getRetailPrice());
            itemCopy.setSalePrice(source.getSalePrice());
            itemCopy.setClonedId(ObjectUtils.defaultIfNull(source.getClonedId(), source.getId()));
            itemCopy.setQuantity(source.getQuantity() - claimed.getOrDefault(item, 0));
            em.persist(itemCopy);
            copy.getOrderItems().add(itemCopy);
        }
        for (final FulfillmentGroup group : order.getFulfillmentGroups()) {
            final FulfillmentGroupImpl groupCopy = new FulfillmentGroupImpl();
            groupCopy.setOrder(copy);
            groupCopy.setType(group.getType());
            groupCopy.setLocation(group.getLocation());
            groupCopy.setPickupLocation(group.getPickupLocation());
            em.persist(groupCopy);
            for (final FulfillmentGroupItem groupItem : group.getFulfillmentGroupItems()) {
                final FulfillmentGroupItemImpl groupItemCopy = new FulfillmentGroupItemImpl();
                groupItemCopy.setFulfillmentGroup(groupCopy);
                groupItemCopy.setOrderItem(copyOf(copy, groupItem.getOrderItem()));
                groupItemCopy.setQuantity(groupItem.getQuantity());
                groupItemCopy.setClonedId(ObjectUtils.defaultIfNull(groupItem.getClonedId(), groupItem.getId()));
                em.persist(groupItemCopy);
                groupCopy.addFulfillmentGroupItem(groupItemCopy);
            }
            copy.getFulfillmentGroups().add(groupCopy);
        }
        return copy;
    }

    protected OrderItem copyOf(final Order claimedOrder, final OrderItem item) {
        final Long originId = ObjectUtils.defaultIfNull(item.getClonedId(), item.getId());
        return claimedOrder.getOrderItems().stream().filter(copy -> originId.equals(copy.getClonedId())).findFirst().orElse(item);
    }

    protected void addXref(final ClaimItemImpl item, final FulfillmentGroupItem groupItem, final int quantity) {
        final ClaimItemFGItemXrefImpl xref = new ClaimItemFGItemXrefImpl();
        xref.setClaimItem(item);
        xref.setFulfillmentGroupItem(groupItem);
        xref.setQuantity(quantity);
        item.getClaimItemFGItemXrefs().add(xref);
    }

    /**
     * A checkout order's item by its id, another order's item by the id it was copied from.
     */
    protected OrderItem findOrderItem(final Order order, final Long id) {
        return order.getOrderItems().stream().filter(item -> id.equals(order instanceof CheckoutOrder ? item.getId() : item.getClonedId()))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No order item " + id));
    }

    protected FulfillmentGroupItem findFulfillmentGroupItem(final Order order, final Long id) {
        for (final FulfillmentGroup group : order.getFulfillmentGroups()) {
            for (final FulfillmentGroupItem item : group.getFulfillmentGroupItems()) {
                if (id.equals(order instanceof CheckoutOrder ? item.getId() : item.getClonedId())) {
                    return item;
                }
            }
        }
        throw new IllegalArgumentException("No fulfillment group item " + id);
    }
}
