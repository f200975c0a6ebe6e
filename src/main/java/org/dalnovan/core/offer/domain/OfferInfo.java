/*
 * Describes the editable settings of an offer (naming, type, discount, priority, usage limits,
 * qualifying and target criteria, match rules and extension attributes) plus two default methods
 * that convert between it and Offer. build() reads this object's getters into a fresh OfferImpl,
 * and build(Offer) reads an Offer's getters into a fresh OfferInfoImpl without touching the
 * receiver's state. Both hand collections and maps over through setters, so whether the result
 * shares them with its source depends on those setters. Several getters return primitives while
 * their setters take boxed types, so an implementation must turn a null argument into a primitive
 * when it is read back.
 */
package org.dalnovan.core.offer.domain;

import io.lanrara.common.jpa.domain.template.AuditByAdmin;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.service.type.OfferDiscountType;
import org.dalnovan.core.offer.service.type.OfferItemRestrictionRuleType;
import org.dalnovan.core.offer.service.type.OfferType;

/**
 * Holds the information of an <b>Offer</b>, such as name, description, availability dates, discount settings
 * and the rules that decide how the offer applies. An {@link Offer} can be built from it and vice versa.
 * 
 * @see OfferType
 */
public interface OfferInfo extends Serializable, SoftDelete, AuditByAdmin, AvailableDatetime {

    public Long getId();

    public void setId(Long id);

    public Offer getOffer();

    public void setOffer(Offer offer);

    public String getName();

    public void setName(String name);

    public String getDescription();

    public void setDescription(String description);

    public OfferType getType();

    public void setType(OfferType type);

    public OfferDiscountType getDiscountType();

    public void setDiscountType(OfferDiscountType discountType);

    public BigDecimal getValue();

    public void setValue(BigDecimal value);

    /**
     * Returns a primitive int while the setter takes an Integer; build() passes this value to
     * Offer.setPriority.
     */
    public int getPriority();

    public void setPriority(Integer priority);

    public boolean isApplyDiscountToSalePrice();

    public void setApplyDiscountToSalePrice(Boolean applyDiscountToSalePrice);

    public OfferItemRestrictionRuleType getOfferItemQualifierRuleType();

    public void setOfferItemQualifierRuleType(OfferItemRestrictionRuleType offerItemQualifierRuleType);

    public OfferItemRestrictionRuleType getOfferItemTargetRuleType();

    public void setOfferItemTargetRuleType(OfferItemRestrictionRuleType offerItemTargetRuleType);

    public boolean isCombinableWithOtherOffers();

    public void setCombinableWithOtherOffers(Boolean combinableWithOtherOffers);

    public boolean isAutomaticallyAdded();

    public void setAutomaticallyAdded(Boolean automaticallyAdded);

    public Long getMaxUsesPerCustomer();

    public void setMaxUsesPerCustomer(Long maxUsesPerCustomer);

    public boolean isUnlimitedUsePerCustomer();

    public boolean isLimitedUsePerCustomer();

    /**
     * Unlike the Long per-customer limit, both this getter and its setter use int, so the
     * per-order limit is never null.
     */
    public int getMaxUsesPerOrder();

    public void setMaxUsesPerOrder(int maxUsesPerOrder);

    public boolean isUnlimitedUsePerOrder();

    public boolean isLimitedUsePerOrder();

    /**
     * @return the criteria that determine if a given offer qualifies for an item
     */
    public Set<OfferQualifyingCriteriaXref> getQualifyingItemCriteria();

    public void setQualifyingItemCriteria(Set<OfferQualifyingCriteriaXref> qualifyingItemCriteria);

    /**
     * @return the criteria that determine if a given offer applies to an item
     */
    public Set<OfferTargetCriteriaXref> getTargetItemCriteria();

    public void setTargetItemCriteria(Set<OfferTargetCriteriaXref> targetItemCriteria);

    /**
     * Boxed, unlike isCombinableWithOtherOffers, so it may return null; build() passes it straight
     * to Offer.setTotalitarianOffer.
     */
    public Boolean isTotalitarianOffer();

    public void setTotalitarianOffer(Boolean totalitarianOffer);

    /**
     * @return the match rules of this offer
     */
    public Map<String, OfferOfferRuleXref> getOfferMatchRules();

    public void setOfferMatchRules(Map<String, OfferOfferRuleXref> offerMatchRules);

    /**
     * @return the qualifying item subtotal of this offer
     */
    public Money getQualifyingItemSubTotal();

    public void setQualifyingItemSubTotal(Money qualifyingItemSubTotal);

    /**
     * Sets a marketing message for this Offer that can be used, for example, as a promotional message in the storefront
     */
    public void setMarketingMessage(String marketingMessage);

    public String getMarketingMessage();

    /**
     * Boxed like isTotalitarianOffer, and both build methods copy it across.
     */
    public Boolean isRequiresRelatedTargetAndQualifiers();

    public void setRequiresRelatedTargetAndQualifiers(Boolean requiresRelatedTargetAndQualifiers);

    /**
     * Offer 정보 확장 속성
     *
     * @return Map
     */
    public Map<String, OfferInfoAttribute> getOfferInfoAttributes();

    public void setOfferInfoAttributes(Map<String, OfferInfoAttribute> offerInfoAttributes);

    public String getImageUrl();

    public void setImageUrl(String imageUrl);

    /**
     * 프로모션이 종료되어도 복원 가능 여부
     *
     * @return {@code true} if able restore
     */
    public Boolean isAbleRestore();

    public void setAbleRestore(Boolean restore);

    /**
     * 주문 할인 프로모션의 리워드 자동 추가 제외 여부
     *
     * @return {@code true} if exclude reward
     */
    public Boolean isExcludeReward();

    public void setExcludeReward(Boolean excludeReward);

    /**
     * Creates a new OfferImpl and copies this object's settings onto it through Offer's setters.
     * Nothing is persisted and no id is assigned here, so saving the result is up to the caller.
     */
    public default Offer build() {
        Offer offer = new OfferImpl();
        offer.setName(getName());
        offer.setCombinableWithOtherOffers(isCombinableWithOtherOffers());
        offer.setOfferItemQualifierRuleType(getOfferItemQualifierRuleType());
        // Both ends of the availability window come from the AvailableDatetime getters, so they
        // carry over together.
        offer.setAvailableAt(getAvailableAt());
        offer.setAvailableUntil(getAvailableUntil());
        offer.setApplyDiscountToSalePrice(isApplyDiscountToSalePrice());
        offer.setAutomaticallyAdded(isAutomaticallyAdded());
        offer.setDescription(getDescription());
        offer.setDiscountType(getDiscountType());
        offer.setMarketingMessage(getMarketingMessage());
        offer.setMaxUsesPerCustomer(getMaxUsesPerCustomer());
        offer.setMaxUsesPerOrder(getMaxUsesPerOrder());
        offer.setPriority(getPriority());
        offer.setQualifyingItemSubTotal(getQualifyingItemSubTotal());
        offer.setRequiresRelatedTargetAndQualifiers(isRequiresRelatedTargetAndQualifiers());
        offer.setTotalitarianOffer(isTotalitarianOffer());
        offer.setType(getType());
        offer.setOfferItemTargetRuleType(getOfferItemTargetRuleType());
        // The map and the sets below are passed on as the references these getters return, and any
        // copying happens inside Offer's setters.
        offer.setOfferMatchRules(getOfferMatchRules());
        offer.setQualifyingItemCriteria(getQualifyingItemCriteria());
        offer.setTargetItemCriteria(getTargetItemCriteria());
        offer.setAbleRestore(isAbleRestore());
        offer.setExcludeReward(isExcludeReward());
        return offer;
    }

    /**
     * Ignores this object and builds a new OfferInfoImpl purely from the given offer, linking it
     * back through setOffer. The offer must not be null, because offer.getName() on the first copy
     * would throw a NullPointerException.
     */
    public default OfferInfo build(Offer offer) {
        OfferInfo offerInfo = new OfferInfoImpl();
        offerInfo.setName(offer.getName());
        // Sets the back reference so the new info points at the Offer it was read from.
        offerInfo.setOffer(offer);
        offerInfo.setType(offer.getType());
        offerInfo.setValue(offer.getValue());
        offerInfo.setAvailableAt(offer.getAvailableAt());
        offerInfo.setAvailableUntil(offer.getAvailableUntil());
        offerInfo.setPriority(offer.getPriority());
        offerInfo.setDescription(offer.getDescription());
        offerInfo.setDiscountType(offer.getDiscountType());
        offerInfo.setMaxUsesPerOrder(offer.getMaxUsesPerOrder());
        offerInfo.setMarketingMessage(offer.getMarketingMessage());
        offerInfo.setTotalitarianOffer(offer.isTotalitarianOffer());
        offerInfo.setAutomaticallyAdded(offer.isAutomaticallyAdded());
        offerInfo.setMaxUsesPerCustomer(offer.getMaxUsesPerCustomer());
        offerInfo.setOfferMatchRules(offer.getOfferMatchRules());
        offerInfo.setQualifyingItemSubTotal(offer.getQualifyingItemSubTotal());
        offerInfo.setOfferItemTargetRuleType(offer.getOfferItemTargetRuleType());
        offerInfo.setTargetItemCriteria(offer.getTargetItemCriteria());
        offerInfo.setApplyDiscountToSalePrice(offer.isApplyDiscountToSalePrice());
        offerInfo.setCombinableWithOtherOffers(offer.isCombinableWithOtherOffers());
        offerInfo.setOfferItemQualifierRuleType(offer.getOfferItemQualifierRuleType());
        offerInfo.setQualifyingItemCriteria(offer.getQualifyingItemCriteria());
        offerInfo.setRequiresRelatedTargetAndQualifiers(offer.isRequiresRelatedTargetAndQualifiers());
        offerInfo.setImageUrl(offer.getImageUrl());
        offerInfo.setExcludeReward(offer.isExcludeReward());
        // Returned unsaved, so the caller persists it if needed.
        return offerInfo;
    }

}
