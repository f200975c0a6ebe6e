// Stand-in for the framework's class of the same name: the information of an offer, as OfferInfo builds it.
package org.dalnovan.core.offer.domain;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.service.type.OfferDiscountType;
import org.dalnovan.core.offer.service.type.OfferItemRestrictionRuleType;
import org.dalnovan.core.offer.service.type.OfferType;

@Getter
@Setter
public class OfferInfoImpl implements OfferInfo {

    private static final long serialVersionUID = 1L;

    protected Long id;

    protected Offer offer;

    protected String name;

    protected String description;

    protected OfferType type;

    protected OfferDiscountType discountType;

    protected BigDecimal value;

    protected Integer priority;

    protected Boolean applyDiscountToSalePrice;

    protected OfferItemRestrictionRuleType offerItemQualifierRuleType;

    protected OfferItemRestrictionRuleType offerItemTargetRuleType;

    protected Boolean combinableWithOtherOffers;

    protected Boolean automaticallyAdded;

    protected Long maxUsesPerCustomer;

    protected int maxUsesPerOrder;

    protected Set<OfferQualifyingCriteriaXref> qualifyingItemCriteria;

    protected Set<OfferTargetCriteriaXref> targetItemCriteria;

    protected Boolean totalitarianOffer;

    protected Map<String, OfferOfferRuleXref> offerMatchRules;

    protected Money qualifyingItemSubTotal;

    protected String marketingMessage;

    protected Boolean requiresRelatedTargetAndQualifiers;

    protected Map<String, OfferInfoAttribute> offerInfoAttributes;

    protected String imageUrl;

    protected Boolean ableRestore;

    protected Boolean excludeReward;

    protected LocalDateTime availableAt;

    protected LocalDateTime availableUntil;

    protected Boolean archived;

    /**
     * An unset priority reads as 0.
     */
    @Override
    public int getPriority() {
        return priority == null ? 0 : priority;
    }

    @Override
    public boolean isApplyDiscountToSalePrice() {
        return Boolean.TRUE.equals(applyDiscountToSalePrice);
    }

    @Override
    public boolean isCombinableWithOtherOffers() {
        return Boolean.TRUE.equals(combinableWithOtherOffers);
    }

    @Override
    public boolean isAutomaticallyAdded() {
        return Boolean.TRUE.equals(automaticallyAdded);
    }

    @Override
    public Boolean isTotalitarianOffer() {
        return totalitarianOffer;
    }

    @Override
    public Boolean isRequiresRelatedTargetAndQualifiers() {
        return requiresRelatedTargetAndQualifiers;
    }

    @Override
    public Boolean isAbleRestore() {
        return ableRestore;
    }

    @Override
    public Boolean isExcludeReward() {
        return excludeReward;
    }

    @Override
    public boolean isUnlimitedUsePerCustomer() {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public boolean isLimitedUsePerCustomer() {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public boolean isUnlimitedUsePerOrder() {
        throw new UnsupportedOperationException("Not used by the module");
    }

    @Override
    public boolean isLimitedUsePerOrder() {
        throw new UnsupportedOperationException("Not used by the module");
    }
}
