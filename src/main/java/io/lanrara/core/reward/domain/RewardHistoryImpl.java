/*
 * JPA entity for one row of a reward's history: which reward, which customer and what amount, plus
 * an embedded creation record. Lombok generates the accessors that RewardHistory declares, and
 * RewardCreditServiceImpl fills in and persists one row for each reward it gives.
 */
package io.lanrara.core.reward.domain;

import io.lanrara.common.jpa.domain.embedded.Created;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_REWARD_HISTORY")
@Getter
@Setter
public class RewardHistoryImpl implements RewardHistory {

    @Id
    @GeneratedValue
    @Column(name = "HISTORY_ID")
    protected Long id;

    @ManyToOne(targetEntity = RewardImpl.class, optional = false)
    @JoinColumn(name = "REWARD_ID")
    protected Reward reward;

    /**
     * Kept as a plain id rather than a relation to the customer entity.
     */
    @Column(name = "CUSTOMER_ID")
    protected Long customerId;

    /**
     * Precision 19 and scale 5 allow up to 14 integer digits and 5 decimal places.
     */
    @Column(name = "AMOUNT", precision = 19, scale = 5)
    protected BigDecimal amount;

    /**
     * Created with the entity so the embedded value is never null when the row is saved.
     */
    @Embedded
    protected Created created = new Created();
}
