// Stand-in for the framework's class of the same name: a promotion.
package org.dalnovan.core.offer.domain;

import io.lanrara.common.jpa.domain.template.AvailableDatetime;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Set;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.service.type.OfferDiscountType;
import org.dalnovan.core.offer.service.type.OfferItemRestrictionRuleType;
import org.dalnovan.core.offer.service.type.OfferType;

public interface Offer extends AvailableDatetime {

    Long getId();

    String getName();

    void setName(String name);

    String getDescription();

    void setDescription(String description);

    OfferType getType();

    void setType(OfferType type);

    OfferDiscountType getDiscountType();

    void setDiscountType(OfferDiscountType discountType);

    BigDecimal getValue();

    int getPriority();

    void setPriority(int priority);

    boolean isApplyDiscountToSalePrice();

    void setApplyDiscountToSalePrice(boolean applyDiscountToSalePrice);

    boolean isCombinableWithOtherOffers();

    void setCombinableWithOtherOffers(boolean combinableWithOtherOffers);

    boolean isAutomaticallyAdded();

    void setAutomaticallyAdded(boolean automaticallyAdded);

    OfferItemRestrictionRuleType getOfferItemQualifierRuleType();

    void setOfferItemQualifierRuleType(OfferItemRestrictionRuleType offerItemQualifierRuleType);

    OfferItemRestrictionRuleType getOfferItemTargetRuleType();

    void setOfferItemTargetRuleType(OfferItemRestrictionRuleType offerItemTargetRuleType);

    Long getMaxUsesPerCustomer();

    void setMaxUsesPerCustomer(Long maxUsesPerCustomer);

    int getMaxUsesPerOrder();

    void setMaxUsesPerOrder(int maxUsesPerOrder);

    String getMarketingMessage();

    void setMarketingMessage(String marketingMessage);

    Money getQualifyingItemSubTotal();

    void setQualifyingItemSubTotal(Money qualifyingItemSubTotal);

    Boolean isTotalitarianOffer();

    void setTotalitarianOffer(Boolean totalitarianOffer);

    Boolean isRequiresRelatedTargetAndQualifiers();

    void setRequiresRelatedTargetAndQualifiers(Boolean requiresRelatedTargetAndQualifiers);

    Boolean isExcludeReward();

    void setExcludeReward(Boolean excludeReward);

    void setAbleRestore(Boolean ableRestore);

    String getImageUrl();

    Map<String, OfferOfferRuleXref> getOfferMatchRules();

    void setOfferMatchRules(Map<String, OfferOfferRuleXref> offerMatchRules);

    Set<OfferQualifyingCriteriaXref> getQualifyingItemCriteria();

    void setQualifyingItemCriteria(Set<OfferQualifyingCriteriaXref> qualifyingItemCriteria);

    Set<OfferTargetCriteriaXref> getTargetItemCriteria();

    void setTargetItemCriteria(Set<OfferTargetCriteriaXref> targetItemCriteria);
}
