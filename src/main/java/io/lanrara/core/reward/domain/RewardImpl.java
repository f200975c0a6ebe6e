/*
 * JPA entity for a reward definition. Lombok generates the plain accessors, while the reward type
 * and credit type are stored as string keys that the explicit accessors turn into their enum-like
 * types and back. RewardCreditServiceImpl reads the credit type, the credit amount and the four
 * count limits to decide whether to credit and how much, and RewardHistoryImpl rows point back
 * here. The three transient fields are never written to the table and start out null or empty on
 * every load.
 */
package io.lanrara.core.reward.domain;

import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.reward.domain.type.RewardType;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;

import org.dalnovan.core.offer.domain.AssignableOffer;
import org.dalnovan.core.offer.domain.OfferCodeGenerator;

/**
 * A reward in credit, available between its dates and within its count limits (null: no limit).
 * The offer and rule relations belong to the offer module and are not stored here.
 */
@Entity
@Table(name = "T_REWARD")
@Getter
@Setter
public class RewardImpl implements Reward {

    @Id
    @GeneratedValue
    @Column(name = "REWARD_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "DESCRIPTION")
    protected String description;

    /**
     * Raw key of a RewardType; getRewardType converts it back into the type.
     */
    @Column(name = "REWARD_TYPE")
    protected String rewardType;

    @Column(name = "CREDIT_TYPE")
    protected String creditType;

    @Column(name = "CREDIT_AMOUNT", precision = 19, scale = 5)
    protected BigDecimal creditAmount;

    /**
     * Total limit, checked with >= against the history count, so a limit of 0 refuses every reward
     * and a limit of 3 allows three.
     */
    @Column(name = "MAX_COUNT")
    protected Integer maxCount;

    /**
     * Same check, but against the count the history DAO returns when asked to count by day.
     */
    @Column(name = "MAX_COUNT_PER_DAY")
    protected Integer maxCountPerDay;

    /**
     * Counted over the history of the customer being rewarded only.
     */
    @Column(name = "MAX_COUNT_PER_CUSTOMER")
    protected Integer maxCountPerCustomer;

    @Column(name = "MAX_COUNT_PER_CUSTOMER_PER_DAY")
    protected Integer maxCountPerCustomerPerDay;

    /**
     * Boxed so the column may be null; isIncludeCreditPaid reads null as false.
     */
    @Column(name = "INCLUDE_CREDIT_PAID")
    protected Boolean includeCreditPaid;

    @Column(name = "AVAILABLE_AT")
    protected LocalDateTime availableAt;

    @Column(name = "AVAILABLE_UNTIL")
    protected LocalDateTime availableUntil;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    /**
     * Inverse side of RewardHistoryImpl.reward; the credit service records new history through
     * RewardHistoryDao rather than through this list.
     */
    @OneToMany(mappedBy = "reward", targetEntity = RewardHistoryImpl.class)
    protected List<RewardHistory> rewardHistories = new ArrayList<>();

    @Transient
    protected AssignableOffer assignableOffer;

    @Transient
    protected OfferCodeGenerator offerCodeGenerator;

    @Transient
    protected Map<String, RewardRuleXref> rewardRuleXrefs = new HashMap<>();

    @Override
    public RewardType getRewardType() {
        // Converts the stored key back into its RewardType instance through EnumType's lookup.
        return RewardType.getInstance(RewardType.class, rewardType);
    }

    @Override
    public void setRewardType(RewardType rewardType) {
        // A null type clears the column instead of throwing, so a reward may carry no type.
        this.rewardType = rewardType == null ? null : rewardType.getType();
    }

    @Override
    public CreditType getCreditType() {
        return CreditType.getInstance(CreditType.class, creditType);
    }

    @Override
    public void setCreditType(CreditType creditType) {
        this.creditType = creditType == null ? null : creditType.getType();
    }

    @Override
    public boolean isIncludeCreditPaid() {
        // Boolean.TRUE.equals turns a null column into false, where unboxing it would throw.
        return Boolean.TRUE.equals(includeCreditPaid);
    }
}
