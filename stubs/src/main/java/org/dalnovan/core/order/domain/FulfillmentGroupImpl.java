// Stand-in for the framework's class of the same name: the fulfillment group entity; members that the module does not
// call throw UnsupportedOperationException.
package org.dalnovan.core.order.domain;

import io.lanrara.core.location.domain.Location;
import io.lanrara.core.location.domain.LocationImpl;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.domain.CandidateFulfillmentGroupOffer;
import org.dalnovan.core.offer.domain.FulfillmentGroupAdjustment;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.profile.core.domain.Address;
import org.dalnovan.profile.core.domain.AddressImpl;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FULFILLMENT_GROUP")
@NamedQuery(name = "BC_UPDATE_FULFILLMENT_GROUP_STATUS", query = "UPDATE org.dalnovan.core.order.domain.FulfillmentGroupImpl fg"
        + " SET fg.status = :status, fg.statusChangedDate = :statusChangedDate WHERE fg.id IN (:fgIds)")
@Getter
@Setter
public class FulfillmentGroupImpl implements FulfillmentGroup {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "FULFILLMENT_GROUP_ID")
    protected Long id;

    @ManyToOne(targetEntity = OrderImpl.class)
    @JoinColumn(name = "ORDER_ID")
    protected Order order;

    @Column(name = "FG_SEQUENCE")
    protected Integer sequence;

    @ManyToOne(targetEntity = FulfillmentOptionImpl.class)
    @JoinColumn(name = "FULFILLMENT_OPTION_ID")
    protected FulfillmentOption fulfillmentOption;

    @ManyToOne(targetEntity = AddressImpl.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "ADDRESS_ID")
    protected Address address;

    @OneToMany(targetEntity = FulfillmentGroupItemImpl.class, mappedBy = "fulfillmentGroup", cascade = CascadeType.ALL)
    protected List<FulfillmentGroupItem> fulfillmentGroupItems = new ArrayList<>();

    @Column(name = "RETAIL_PRICE")
    protected Money retailFulfillmentPrice;

    @Column(name = "SALE_PRICE")
    protected Money saleFulfillmentPrice;

    @Column(name = "PRICE")
    protected Money fulfillmentPrice;

    @Column(name = "DISCRIMINATE_PRICE")
    protected Money discriminatePrice;

    @Column(name = "REFERENCE_NUMBER")
    protected String referenceNumber;

    @Column(name = "FULFILLMENT_TYPE")
    protected String type;

    @Transient
    protected List<CandidateFulfillmentGroupOffer> candidateFulfillmentGroupOffers = new ArrayList<>();

    @Transient
    protected List<FulfillmentGroupAdjustment> fulfillmentGroupAdjustments = new ArrayList<>();

    @Transient
    protected List<TaxDetail> taxes = new ArrayList<>();

    @Column(name = "TOTAL_TAX")
    protected Money totalTax;

    @Column(name = "TOTAL_ITEM_TAX")
    protected Money totalItemTax;

    @Column(name = "TOTAL_FEE_TAX")
    protected Money totalFeeTax;

    @Column(name = "TOTAL_FG_TAX")
    protected Money totalFulfillmentGroupTax;

    @Column(name = "DELIVERY_INSTRUCTION")
    protected String deliveryInstruction;

    @Column(name = "FULFILLMENT_MESSAGE")
    protected String fulfillmentMessage;

    @Column(name = "IS_PRIMARY")
    protected boolean primary;

    @Column(name = "MERCHANDISE_TOTAL")
    protected Money merchandiseTotal;

    @Column(name = "TOTAL")
    protected Money total;

    @Column(name = "STATUS")
    protected String status;

    @Column(name = "STATUS_CHANGED_DATE")
    protected LocalDateTime statusChangedDate;

    @Transient
    protected List<FulfillmentGroupFee> fulfillmentGroupFees = new ArrayList<>();

    @Column(name = "SHIPPING_PRICE_TAXABLE")
    protected Boolean shippingPriceTaxable;

    @Column(name = "SHIPPING_OVERRIDE")
    protected Boolean shippingOverride = false;

    @OneToMany(targetEntity = FulfillmentGroupStatusTrackingImpl.class, mappedBy = "fulfillmentGroup")
    protected List<FulfillmentGroupStatusTracking> statusTrackings = new ArrayList<>();

    @Column(name = "EXTERNAL_ID")
    protected String externalId;

    @ManyToOne(targetEntity = LocationImpl.class)
    @JoinColumn(name = "LOCATION_ID")
    protected Location location;

    @ManyToOne(targetEntity = LocationImpl.class)
    @JoinColumn(name = "PICKUP_LOCATION_ID")
    protected Location pickupLocation;

    @Column(name = "DESIGNATED_DATE")
    protected LocalDateTime designatedDate;

    @OneToMany(targetEntity = FulfillmentGroupAttributeImpl.class, mappedBy = "fulfillmentGroup", cascade = CascadeType.ALL)
    @MapKey(name = "name")
    protected Map<String, FulfillmentGroupAttribute> fulfillmentGroupAttributes = new HashMap<>();

    @Column(name = "IS_DESIGNATED")
    protected Boolean designated;

    @Column(name = "IS_RESERVE_PICKUP")
    protected Boolean reservePickup;

    @Column(name = "CLONED_ID")
    protected Long clonedId;

    @Column(name = "REWARD_AMOUNT")
    protected Money rewardAmount;

    @Override
    public FulfillmentType getType() {
        return FulfillmentType.getInstance(FulfillmentType.class, type);
    }

    @Override
    public void setType(final FulfillmentType type) {
        this.type = type == null ? null : type.getType();
    }

    @Override
    public FulfillmentGroupStatusType getStatus() {
        return FulfillmentGroupStatusType.getInstance(FulfillmentGroupStatusType.class, status);
    }

    @Override
    public void setStatus(final FulfillmentGroupStatusType status) {
        this.status = status == null ? null : status.getType();
    }

    @Override
    public void addFulfillmentGroupItem(final FulfillmentGroupItem fulfillmentGroupItem) {
        fulfillmentGroupItems.add(fulfillmentGroupItem);
    }

    @Override
    public void addCandidateFulfillmentGroupOffer(final CandidateFulfillmentGroupOffer candidateFulfillmentGroupOffer) {
        candidateFulfillmentGroupOffers.add(candidateFulfillmentGroupOffer);
    }

    @Override
    public void removeAllCandidateFulfillmentGroupOffers() {
        candidateFulfillmentGroupOffers.clear();
    }

    @Override
    public void removeAllAdjustments() {
        fulfillmentGroupAdjustments.clear();
    }

    @Override
    public void addFulfillmentGroupFee(final FulfillmentGroupFee fulfillmentGroupFee) {
        fulfillmentGroupFees.add(fulfillmentGroupFee);
    }

    @Override
    public void removeAllFulfillmentGroupFees() {
        fulfillmentGroupFees.clear();
    }

    @Override
    public Boolean isShippingPriceTaxable() {
        return shippingPriceTaxable;
    }

    @Override
    public Boolean isDesignated() {
        return designated;
    }

    @Override
    public Boolean isReservePickup() {
        return reservePickup;
    }

    @Override
    public Long getLocationId() {
        return location == null ? null : location.getId();
    }

    @Override
    public Long getPickupLocationId() {
        return pickupLocation == null ? null : pickupLocation.getId();
    }

    @Override
    public List<DiscreteOrderItem> getDiscreteOrderItems() {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public Money getFulfillmentGroupAdjustmentsValue() {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public boolean isSettledFulfillmentInformation() {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public FulfillmentGroup clone() {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public void addRewardAmount(final Money rewardAmount) {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public void subtractRewardAmount(final Money rewardAmount) {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public void setExcludeReward() {
        throw new UnsupportedOperationException("Not used by the module");
    }
}
