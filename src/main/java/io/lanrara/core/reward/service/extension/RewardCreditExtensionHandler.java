/*
 * Contract for the reward-credit extension handlers that RewardCreditExtensionManager works with.
 * All three methods receive a holder wrapping a RewardCreditContext; only processReward returns a
 * status, so the pre and post hooks can report back only through the holder.
 */
package io.lanrara.core.reward.service.extension;

import io.lanrara.core.reward.service.dto.RewardCreditContext;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

public interface RewardCreditExtensionHandler extends ExtensionHandler {

    public ExtensionResultStatusType processReward(ExtensionResultHolder<RewardCreditContext> erh);

    public void processPreReward(ExtensionResultHolder<RewardCreditContext> erh);

    public void processPostReward(ExtensionResultHolder<RewardCreditContext> erh);

}
