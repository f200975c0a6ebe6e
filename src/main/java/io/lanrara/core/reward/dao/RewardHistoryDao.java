/*
 * Declares reward usage tracking: count a reward's history entries, optionally per customer or per
 * day, and create and store new entries.
 */
package io.lanrara.core.reward.dao;

import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.RewardHistory;

import org.dalnovan.profile.core.domain.Customer;

/**
 * @see {@link RewardHistoryDaoImpl}
 */
public interface RewardHistoryDao {

    Long getRewardCount(Reward reward, Customer customer, boolean byDay);

    RewardHistory create();

    void persist(RewardHistory rewardHistory);

}
