// Stand-in for the framework's class of the same name: the offer entity.
package org.dalnovan.core.offer.domain;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.service.type.OfferDiscountType;
import org.dalnovan.core.offer.service.type.OfferItemRestrictionRuleType;
import org.dalnovan.core.offer.service.type.OfferType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_OFFER")
@Getter
@Setter
public class OfferImpl implements Offer {

    @Id
    @GeneratedValue
    @Column(name = "OFFER_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "DESCRIPTION")
    protected String description;

    @Column(name = "OFFER_TYPE")
    protected String type;

    @Column(name = "OFFER_DISCOUNT_TYPE")
    protected String discountType;

    @Column(name = "OFFER_VALUE", precision = 19, scale = 5)
    protected BigDecimal value;

    @Column(name = "OFFER_PRIORITY")
    protected int priority;

    @Column(name = "AVAILABLE_AT")
    protected LocalDateTime availableAt;

    @Column(name = "AVAILABLE_UNTIL")
    protected LocalDateTime availableUntil;

    @Column(name = "APPLY_TO_SALE_PRICE")
    protected boolean applyDiscountToSalePrice;

    @Column(name = "COMBINABLE_WITH_OTHER_OFFERS")
    protected boolean combinableWithOtherOffers;

    @Column(name = "AUTOMATICALLY_ADDED")
    protected boolean automaticallyAdded;

    @Column(name = "OFFER_ITEM_QUALIFIER_RULE")
    protected String offerItemQualifierRuleType;

    @Column(name = "OFFER_ITEM_TARGET_RULE")
    protected String offerItemTargetRuleType;

    @Column(name = "MAX_USES_PER_CUSTOMER")
    protected Long maxUsesPerCustomer;

    @Column(name = "MAX_USES_PER_ORDER")
    protected int maxUsesPerOrder;

    @Column(name = "MARKETING_MESSAGE")
    protected String marketingMessage;

    @Column(name = "QUALIFYING_ITEM_MIN_TOTAL")
    protected Money qualifyingItemSubTotal;

    @Column(name = "TOTALITARIAN_OFFER")
    protected Boolean totalitarianOffer;

    @Column(name = "REQUIRES_RELATED_TAR_QUAL")
    protected Boolean requiresRelatedTargetAndQualifiers;

    @Column(name = "EXCLUDE_REWARD")
    protected Boolean excludeReward;

    @Column(name = "ABLE_RESTORE")
    protected Boolean ableRestore;

    @Column(name = "IMAGE_URL")
    protected String imageUrl;

    /**
     * The offer engine's rules: the host evaluates them, this stand-in only holds them.
     */
    @Transient
    protected Map<String, OfferOfferRuleXref> offerMatchRules = new HashMap<>();

    @Transient
    protected Set<OfferQualifyingCriteriaXref> qualifyingItemCriteria = new HashSet<>();

    @Transient
    protected Set<OfferTargetCriteriaXref> targetItemCriteria = new HashSet<>();

    @Override
    public OfferType getType() {
        return OfferType.getInstance(OfferType.class, type);
    }

    @Override
    public void setType(final OfferType type) {
        this.type = type == null ? null : type.getType();
    }

    @Override
    public OfferDiscountType getDiscountType() {
        return OfferDiscountType.getInstance(OfferDiscountType.class, discountType);
    }

    @Override
    public void setDiscountType(final OfferDiscountType discountType) {
        this.discountType = discountType == null ? null : discountType.getType();
    }

    @Override
    public OfferItemRestrictionRuleType getOfferItemQualifierRuleType() {
        return OfferItemRestrictionRuleType.getInstance(OfferItemRestrictionRuleType.class, offerItemQualifierRuleType);
    }

    @Override
    public void setOfferItemQualifierRuleType(final OfferItemRestrictionRuleType offerItemQualifierRuleType) {
        this.offerItemQualifierRuleType = offerItemQualifierRuleType == null ? null : offerItemQualifierRuleType.getType();
    }

    @Override
    public OfferItemRestrictionRuleType getOfferItemTargetRuleType() {
        return OfferItemRestrictionRuleType.getInstance(OfferItemRestrictionRuleType.class, offerItemTargetRuleType);
    }

    @Override
    public void setOfferItemTargetRuleType(final OfferItemRestrictionRuleType offerItemTargetRuleType) {
        this.offerItemTargetRuleType = offerItemTargetRuleType == null ? null : offerItemTargetRuleType.getType();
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
    public Boolean isExcludeReward() {
        return excludeReward;
    }
}
