/*
 * Spring bean named blRewardCreditExtensionManager that manages RewardCreditExtensionHandler
 * implementations through its base class, passing the handler interface to it in the constructor.
 */
package io.lanrara.core.reward.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blRewardCreditExtensionManager")
public class RewardCreditExtensionManager extends ExtensionManager<RewardCreditExtensionHandler> {

    public RewardCreditExtensionManager() {
        super(RewardCreditExtensionHandler.class);
    }

    /**
     * Unconditionally true, with no per-call logic.
     */
    public boolean continueOnHandled() {
        return true;
    }
}
