/*
 * Defines a reward entity by combining several shared entity traits. It holds what the reward
 * grants (a credit type and amount, or an assignable offer with an offer code generator), the
 * rules attached to it, its usage limits and its history entries.
 */
package io.lanrara.core.reward.domain;

import io.lanrara.common.jpa.domain.template.Alias;
import io.lanrara.common.jpa.domain.template.AvailableDatetime;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.MarketingMessage;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.reward.domain.type.RewardType;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.dalnovan.core.offer.domain.AssignableOffer;
import org.dalnovan.core.offer.domain.OfferCodeGenerator;

public interface Reward extends EssentialEntity, SoftDelete, SiteMarker, AvailableDatetime, Alias, MarketingMessage {
    String CACHE_REGION_NAME = "blRewardElements";
    /**
     * RewardDaoImpl and RewardHistoryDaoImpl both use this query-cache region.
     */
    String CACHE_QUERY_REGION_NAME = "blRewardQueryElements";

    String ADMIN_CRITERIA_LOOKUP_ASSIGNABLE_OFFER = "ADMIN_CRITERIA_LOOKUP_ASSIGNABLE_OFFER";

    @Override
    Long getId();

    void setId(Long id);

    @Override
    String getName();

    @Override
    void setName(String name);

    String getDescription();

    void setDescription(String description);

    RewardType getRewardType();

    void setRewardType(RewardType rewardType);

    CreditType getCreditType();

    void setCreditType(CreditType creditType);

    BigDecimal getCreditAmount();

    void setCreditAmount(BigDecimal creditAmount);

    AssignableOffer getAssignableOffer();

    void setAssignableOffer(AssignableOffer assignableOffer);

    OfferCodeGenerator getOfferCodeGenerator();

    void setOfferCodeGenerator(OfferCodeGenerator offerCodeGenerator);

    /**
     * Rule cross-references are keyed by a string, so each key holds at most one rule link.
     */
    Map<String, RewardRuleXref> getRewardRuleXrefs();

    void setRewardRuleXrefs(Map<String, RewardRuleXref> rewardRuleXrefs);

    /**
     * The four limits line up with the overall, per-day, per-customer and per-customer-per-day
     * counts that RewardHistoryDao.getRewardCount can produce. As Integer, each limit may be null.
     */
    Integer getMaxCount();

    void setMaxCount(Integer maxCount);

    Integer getMaxCountPerDay();

    void setMaxCountPerDay(Integer maxCountPerDay);

    Integer getMaxCountPerCustomer();

    void setMaxCountPerCustomer(Integer maxCountPerCustomer);

    Integer getMaxCountPerCustomerPerDay();

    void setMaxCountPerCustomerPerDay(Integer maxCountPerCustomerPerDay);

    boolean isIncludeCreditPaid();

    void setIncludeCreditPaid(Boolean includeCreditPaid);

    /**
     * These entries are the rows that RewardHistoryDaoImpl counts by reward.
     */
    List<RewardHistory> getRewardHistories();

    void setRewardHistories(List<RewardHistory> rewardHistories);

}
