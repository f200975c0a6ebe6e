package io.lanrara.core.reward.service;

import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.type.RewardType;

import java.util.List;

public interface RewardService {

    Reward findRewardById(Long id);

    /**
     * The rewards of the type that are available now.
     */
    List<Reward> getAvailableRewardByRewardType(RewardType rewardType);
}
