/*
 * Declares data access for rewards: fetch one by id, or list the available rewards of a given
 * type.
 */
package io.lanrara.core.reward.dao;

import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.type.RewardType;

import java.util.List;

public interface RewardDao {

    Reward findRewardById(Long id);

    List<Reward> getAvailableRewardByRewardType(RewardType rewardType);
}
