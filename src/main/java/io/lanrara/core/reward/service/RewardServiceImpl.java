/*
 * Service over rewards in which each method passes straight through to RewardDao, which does the
 * lookup and the availability filtering.
 */
package io.lanrara.core.reward.service;

import io.lanrara.core.reward.dao.RewardDao;
import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.type.RewardType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RewardServiceImpl implements RewardService {

    @Autowired
    protected RewardDao rewardDao;

    @Override
    public Reward findRewardById(Long id) {
        return rewardDao.findRewardById(id);
    }

    /**
     * Adds no caching or extra filtering; the result is whatever the DAO returns for the type.
     */
    @Override
    public List<Reward> getAvailableRewardByRewardType(RewardType rewardType) {
        return rewardDao.getAvailableRewardByRewardType(rewardType);
    }
}
