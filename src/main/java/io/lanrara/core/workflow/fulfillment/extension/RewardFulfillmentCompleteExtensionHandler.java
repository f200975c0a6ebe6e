/*
 * Credits order-credit rewards to the customer when a fulfillment reaches the COMPLETE workflow.
 * It fetches the available ORDER_CREDIT rewards. Then, for an active customer and a positive
 * reward amount on the group, it asks the credit service to reward each one, tagging every credit
 * with the group id. A credit failure is logged and stops the loop but is not rethrown, so the
 * method still returns normally.
 */
package io.lanrara.core.workflow.fulfillment.extension;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.type.RewardType;
import io.lanrara.core.reward.service.RewardCreditService;
import io.lanrara.core.reward.service.RewardService;
import io.lanrara.core.reward.service.dto.RewardCreditContext;
import io.lanrara.core.reward.service.exception.RewardCreditException;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(manager = "rcmFulfillmentExtensionManager", priority = 200)
public class RewardFulfillmentCompleteExtensionHandler implements FulfillmentExtensionHandler {

    @Autowired
    protected RewardService rewardService;

    @Autowired
    protected RewardCreditService rewardCreditService;

    @Override
    public ExtensionResultStatusType completeFulfillmentProcess(
            FulfillmentWorkflowType workflowType,
            ProcessContext<FulfillmentSeed> context) throws FulfillmentException {
        if (workflowType.equals(FulfillmentWorkflowType.COMPLETE)) {
            List<Reward> rewards = rewardService.getAvailableRewardByRewardType(RewardType.ORDER_CREDIT);
            if (CollectionUtils.isNotEmpty(rewards)) {
                FulfillmentGroup fulfillmentGroup = context.getSeedData().getFulfillmentGroup();
                Order order = fulfillmentGroup.getOrder();
                Customer customer = order.getCustomer();
                BroadleafCurrency currency = order.getCurrency();

                if (customer.isActiveUser()) {
                    Money rewardAmount = fulfillmentGroup.getRewardAmount();
                    // A null or zero amount means nothing to credit; Money.ZERO itself is excluded
                    // because greaterThan is strict.
                    if (rewardAmount != null && rewardAmount.greaterThan(Money.ZERO)) {
                        // Every reward receives the same full group amount: with two ORDER_CREDIT
                        // rewards and an amount of 5, the service is called twice with 5 each.
                        for (Reward reward : rewards) {
                            // A fresh map per reward gives each context its own attributes; the
                            // group id lets a credit be traced back to this fulfillment.
                            Map<String, Object> additionalAttributes = new HashMap<>();
                            additionalAttributes.put("fulfillmentGroupId", fulfillmentGroup.getId());

                            RewardCreditContext<FulfillmentGroup> rewardContext = new RewardCreditContext<>(reward, customer, rewardAmount, currency)
                                    .withEntity(fulfillmentGroup).withAttributes(additionalAttributes);

                            try {
                                rewardCreditService
                                        .reward(rewardContext);
                            } catch (RewardCreditException e) {
                                LOG.error("There is an error during credit to reward. \n" + e.getErrorType().getTranslatedType());
                                rewardContext.loggingDetailMessage();
                                loggingDetailMessage(fulfillmentGroup);
                                // Stops at the first failure: with three rewards where the second
                                // throws, the third is never attempted, and the exception is
                                // swallowed so NOT_HANDLED is still returned.
                                break;
                            }
                        }
                    }
                }
            }
        }

        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Logs the group id, or a marker line when the group is null, to pair with the context details
     * logged for a failed credit.
     */
    protected void loggingDetailMessage(FulfillmentGroup fulfillmentGroup) {
        if (fulfillmentGroup == null) {
            LOG.error("FulfillmentGroup is null");
        } else {
            LOG.error("FulfillmentGroup is " + fulfillmentGroup.getId());
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
