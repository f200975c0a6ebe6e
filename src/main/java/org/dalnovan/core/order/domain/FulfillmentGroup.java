package org.dalnovan.core.order.domain;

import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.core.location.domain.Location;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.domain.CandidateFulfillmentGroupOffer;
import org.dalnovan.core.offer.domain.FulfillmentGroupAdjustment;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.profile.core.domain.Address;

/**
 * A FulfillmentGroup is the abstraction of the physical representation of a shipment of an
 * {@link org.dalnovan.core.order.domain.Order}. It typically has an address to rate the
 * price of shipping the {@link FulfillmentGroupItem}s and associated {@link DiscreteOrderItem}s.
 * Users should be able to tell orders are not shippable when {@link #getAddress()} returns
 * <b>null</b>. This is a virtual fulfillment group to hold non-shippable items of an order. These
 * orders exists only to tell users these orders have no shippable items and it is used to hold
 * adjustments, total, taxes, etc for those items. Note: Broadleaf Commerce will store shippable and
 * non-shippable items in the same table. However, fulfillment groups of shippable items and
 * fulfillment group of non-shippable items should never share the same items. In other words, the
 * order items of a non-shippable fulfillment group should always be disjoint from the order items
 * of a shippable fulfillment group.
 * 
 */
public interface FulfillmentGroup extends Serializable, SiteAware {

    Long getId();

    void setId(Long id);

    Order getOrder();

    void setOrder(Order order);

    void setSequence(Integer sequence);

    Integer getSequence();

    public FulfillmentOption getFulfillmentOption();

    public void setFulfillmentOption(FulfillmentOption fulfillmentOption);

    /**
     * A null address marks the virtual group for non-shippable items, whose order items must never
     * also sit in a shippable group.
     */
    Address getAddress();

    void setAddress(Address address);

    List<FulfillmentGroupItem> getFulfillmentGroupItems();

    void setFulfillmentGroupItems(List<FulfillmentGroupItem> fulfillmentGroupItems);

    void addFulfillmentGroupItem(FulfillmentGroupItem fulfillmentGroupItem);

    Money getRetailFulfillmentPrice();

    void setRetailFulfillmentPrice(Money retailFulfillmentPrice);

    /**
     * When a sale price is set, getFulfillmentPrice may use it; without one it falls back to the
     * retail price.
     */
    Money getSaleFulfillmentPrice();

    void setSaleFulfillmentPrice(Money saleFulfillmentPrice);

    /**
     * Returns the current fulfillment price. This can be determined from either the sale
     * fulfillment price or the conventional retail fulfillment price.
     * 
     * @return the current fulfillment price
     */
    Money getFulfillmentPrice();

    /**
     * Sets the retail fulfillment price. If a salePrice is not set, it is intended that the
     * fulfillmentPrice will fall back to finding this retail price
     * 
     * @param fulfillmentPrice
     */
    void setFulfillmentPrice(Money fulfillmentPrice);

    /**
     * Returns the discriminate price. If applied discriminate fee to total price(ex. distant
     * island), use this price. 이 값보다 크다면 결제금액은 도서산간권역 배송비가 추가 된 것을 의미합니다
     * 
     * @return the current discriminate price
     */
    Money getDiscriminatePrice();

    void setDiscriminatePrice(Money discriminatePrice);

    String getReferenceNumber();

    void setReferenceNumber(String referenceNumber);

    /**
     * Returns the delivery type of the fulfillment group.
     * 
     * @see org.dalnovan.core.order.service.type.FulfillmentType
     * @return the type of delivery
     */
    FulfillmentType getType();

    void setType(FulfillmentType type);

    /**
     * List of candidate offers that could apply to this fulfillment group.
     * 
     * @return
     */
    List<CandidateFulfillmentGroupOffer> getCandidateFulfillmentGroupOffers();

    void setCandidateFulfillmentGroupOffers(
            List<CandidateFulfillmentGroupOffer> candidateFulfillmentGroupOffers);

    void addCandidateFulfillmentGroupOffer(
            CandidateFulfillmentGroupOffer candidateFulfillmentGroupOffer);

    void removeAllCandidateFulfillmentGroupOffers();

    /**
     * List of adjustments made to this fulfillment group.
     * 
     * @return
     */
    List<FulfillmentGroupAdjustment> getFulfillmentGroupAdjustments();

    void setFulfillmentGroupAdjustments(
            List<FulfillmentGroupAdjustment> fulfillmentGroupAdjustments);

    void removeAllAdjustments();

    List<TaxDetail> getTaxes();

    void setTaxes(List<TaxDetail> taxes);

    Money getTotalTax();

    void setTotalTax(Money totalTax);

    Money getTotalItemTax();

    void setTotalItemTax(Money totalItemTax);

    Money getTotalFeeTax();

    void setTotalFeeTax(Money totalFeeTax);

    Money getTotalFulfillmentGroupTax();

    void setTotalFulfillmentGroupTax(Money totalFulfillmentGroupTax);

    String getDeliveryInstruction();

    void setDeliveryInstruction(String deliveryInstruction);

    /**
     * When doing a merge and the fulfillment option used requires an address, it is possible that
     * some information is not known. This message is settable to indicate what may be unknown in
     * this state and needs to be remedied by a future address save.
     * 
     * @return
     */
    String getFulfillmentMessage();

    void setFulfillmentMessage(String fulfillmentMessage);

    /**
     * Whether or not this fulfillment group is primary. Intended to indicate if this fulfillment
     * group represents the "default" or "primary" choice for shipping.
     * 
     * @return
     */
    boolean isPrimary();

    /**
     * A primitive boolean, unlike the boxed flags in this interface, so it is never null.
     */
    void setPrimary(boolean primary);

    /**
     * merchandise total is the summation of the discrete prices multiplied by their respective
     * quantities
     * 
     * @return the total of the all discreteOrderItems prices
     */
    Money getMerchandiseTotal();

    /**
     * The merchandise total is the discrete prices times their quantities, e.g. one item at 1000 x
     * 2 and one at 500 x 1 give 2500.
     */
    void setMerchandiseTotal(Money total);

    /**
     * Total is the summation of the merchandiseTotal, fulfillment price and all
     * FulfillmentGroupAdjustment values
     * 
     * @return the total with all offers, shippingCharges and adjustments applied
     */
    Money getTotal();

    /**
     * Per getTotal's contract, e.g. merchandise 2500, fulfillment price 300 and adjustment values
     * summing to -200 give 2600; set it again whenever one of those parts changes.
     */
    void setTotal(Money total);

    /**
     * The current status of this fulfillment group, e.g. PROCESSING
     * 
     * @return
     */
    FulfillmentGroupStatusType getStatus();

    /**
     * Set the status change date alongside, since getStatusChangedDate reports when the status
     * last changed.
     */
    void setStatus(FulfillmentGroupStatusType status);

    /**
     * Gets when the status of the fulfillment group was last changed
     * 
     * @return
     */
    LocalDateTime getStatusChangedDate();

    void setStatusChangedDate(LocalDateTime statusChangedDate);

    /**
     * A list of additional fees to apply to this fulfillment group
     * 
     * @see org.dalnovan.core.order.domain.FulfillmentGroupFee
     * @return
     */
    List<FulfillmentGroupFee> getFulfillmentGroupFees();

    void setFulfillmentGroupFees(List<FulfillmentGroupFee> fulfillmentGroupFees);

    void addFulfillmentGroupFee(FulfillmentGroupFee fulfillmentGroupFee);

    void removeAllFulfillmentGroupFees();

    /**
     * Boxed Boolean return: callers that unbox it into a boolean must check for null first.
     */
    Boolean isShippingPriceTaxable();

    void setShippingPriceTaxable(Boolean isShippingPriceTaxable);

    /**
     * There is no setter; the discrete items belong to the fulfillment group items, so change
     * those instead.
     */
    List<DiscreteOrderItem> getDiscreteOrderItems();

    /**
     * Returns the total adjustments made to this fulfillment group. This only returns adjustments and will not take into account the fulfillmentPrice or
     * merchandisePrice associated with this fulfillment group. 
     * @return
     */
    Money getFulfillmentGroupAdjustmentsValue();

    /**
     * Returns whether or not the user has explicitly overridden the shipping price. If this method returns true, then it is likely that the fulfillment
     * price has been overridden by an admin.
     * 
     * @return
     */
    Boolean getShippingOverride();

    /**
     * The boxed parameter admits null, so read getShippingOverride with a null check rather than
     * by unboxing.
     */
    void setShippingOverride(Boolean isShippingOverride);

    /**
     * Gets the shipping status, additionally this could also represent a picking status, delivered or other statuses.
     * 
     * @return
     */
    List<FulfillmentGroupStatusTracking> getStatusTrackings();

    /**
     * Sets the shipping status, additionally this could also represent a picking status, delivered or other statuses.
     * 
     * @param statusTrackings
     */
    void setStatusTrackings(List<FulfillmentGroupStatusTracking> statusTrackings);

    /**
     * 복수 상태 업데이트에 대한 외부 주문정보
     * 
     * @return
     */
    String getExternalId();

    void setExternalId(String externalId);

    /**
     * 배송출고 위치
     * 
     * @return
     */
    Location getLocation();

    void setLocation(Location location);

    /**
     * PICKUP, DELIVERY, PICKUP_AND_DELIVERY 타입에 따른 수령 위치
     * 
     * @return
     */
    Location getPickupLocation();

    void setPickupLocation(Location location);

    /**
     * 배송지정일
     * 
     * @return
     */
    LocalDateTime getDesignatedDate();

    void setDesignatedDate(LocalDateTime designatedDate);

    /**
     * 추가 속성
     * 
     * @return
     */
    Map<String, FulfillmentGroupAttribute> getFulfillmentGroupAttributes();

    void setFulfillmentGroupAttributes(
            Map<String, FulfillmentGroupAttribute> fulfillmentGroupAttributes);

    /**
     * 지정배송여부, 배송지가 미정일경우 false, 그외는 true
     * 
     * @param designated
     */
    void setDesignated(Boolean designated);

    /**
     * Boxed like isReservePickup, so null is representable; setDesignated is given false when the
     * destination is undecided.
     */
    Boolean isDesignated();

    /**
     * 픽업 예약 여부
     * 
     * @param reservePickup
     */
    void setReservePickup(Boolean reservePickup);

    Boolean isReservePickup();

    /**
     * 배송 위치 ID
     * 
     * @return
     */
    Long getLocationId();

    /**
     * 픽업 위치 ID
     * 
     * @return
     */
    Long getPickupLocationId();

    /**
     * 배송정보 확정 여부
     * 
     * @return
     */
    boolean isSettledFulfillmentInformation();

    /**
     * fulfillment group을 복제
     * 
     * @return
     */
    FulfillmentGroup clone();

    Long getClonedId();

    void setClonedId(Long id);

    Money getRewardAmount();

    void setRewardAmount(Money rewardAmount);

    void addRewardAmount(Money rewardAmount);

    void subtractRewardAmount(Money rewardAmount);

    /**
     * 리워드 적용 제외 처리
     */
    void setExcludeReward();

}
