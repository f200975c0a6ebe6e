package io.lanrara.core.reward.service;

import io.lanrara.core.reward.service.dto.RewardCreditContext;
import io.lanrara.core.reward.service.exception.RewardCreditException;

public interface RewardCreditService {

    /**
     * Credits the context's customer with the reward unless one of the reward's count limits is
     * reached; true when the reward was given.
     */
    boolean reward(RewardCreditContext context) throws RewardCreditException;
}
