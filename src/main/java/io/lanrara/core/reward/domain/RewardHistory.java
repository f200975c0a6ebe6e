package io.lanrara.core.reward.domain;

import io.lanrara.common.jpa.domain.template.Historical;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One reward given to one customer; RewardHistoryDao counts these against the reward's limits.
 */
public interface RewardHistory extends Serializable, Historical {

    Long getId();

    Reward getReward();

    void setReward(Reward reward);

    Long getCustomerId();

    void setCustomerId(Long customerId);

    BigDecimal getAmount();

    void setAmount(BigDecimal amount);
}
