/*
 * Gives one reward to one customer inside a transaction on rcmTransactionManager. It checks the
 * inputs, settles the amount and refuses once any count limit is reached. It then lets the reward
 * hooks run before the default deposit, in place of it, and after it. The default path issues the
 * customer's credit of the reward's credit type and deposits into it through the credit
 * transaction service. Every call that gets past the limits persists one RewardHistory row,
 * whether or not a hook did the crediting, and later limit checks count those rows.
 */
package io.lanrara.core.reward.service;

import io.lanrara.common.util.MoneyUtil;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.type.CreditAddType;
import io.lanrara.core.credit.service.CreditService;
import io.lanrara.core.credit.service.CreditTransactionService;
import io.lanrara.core.reward.dao.RewardHistoryDao;
import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.RewardHistory;
import io.lanrara.core.reward.service.dto.RewardCreditContext;
import io.lanrara.core.reward.service.exception.RewardCreditErrorType;
import io.lanrara.core.reward.service.exception.RewardCreditException;
import io.lanrara.core.reward.service.extension.RewardCreditExtensionHandler;
import io.lanrara.core.reward.service.extension.RewardCreditExtensionManager;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Deposits a reward into the customer's credit of the reward's credit type, unless a reward hook
 * handled the crediting, and records it in the reward's history.
 */
@Service
public class RewardCreditServiceImpl implements RewardCreditService {

    @Autowired
    protected CreditService creditService;

    @Autowired
    protected CreditTransactionService creditTransactionService;

    @Autowired
    protected RewardHistoryDao rewardHistoryDao;

    @Autowired
    protected RewardCreditExtensionManager extensionManager;

    @Override
    @Transactional("rcmTransactionManager")
    public boolean reward(RewardCreditContext context) throws RewardCreditException {
        Reward reward = context.getReward();
        Customer customer = context.getCustomer();
        if (reward == null) {
            throw new RewardCreditException(RewardCreditErrorType.NO_REWARD);
        }
        if (customer == null) {
            throw new RewardCreditException(RewardCreditErrorType.NO_CUSTOMER);
        }
        // The context's amount wins; otherwise the reward's credit amount is taken in the context
        // currency, so a credit amount of 5 becomes 5 in that currency. If that yields null, the
        // call is refused just below.
        Money amount = context.getAmount() != null ? context.getAmount() : MoneyUtil.getMoney(reward.getCreditAmount(), context.getCurrency());
        if (amount == null) {
            throw new RewardCreditException(RewardCreditErrorType.NO_REWARD_AMOUNT);
        }
        // Checked in this order: total, per day, per customer, per customer per day, and a null
        // limit is skipped. Refusing returns false without an exception, so nothing is deposited
        // or recorded.
        if (isLimitReached(reward.getMaxCount(), reward, null, false) || isLimitReached(reward.getMaxCountPerDay(), reward, null, true)
                || isLimitReached(reward.getMaxCountPerCustomer(), reward, customer, false)
                || isLimitReached(reward.getMaxCountPerCustomerPerDay(), reward, customer, true)) {
            return false;
        }

        // One holder goes to all three hooks, so each hook works on the same context object.
        ExtensionResultHolder<RewardCreditContext> erh = new ExtensionResultHolder<RewardCreditContext>().withResult(context);
        RewardCreditExtensionHandler hooks = extensionManager.getProxy();
        hooks.processPreReward(erh);
        // Only NOT_HANDLED runs the default deposit; with any other status a handler is taken to
        // have done the crediting, and the history row is still written.
        if (ExtensionResultStatusType.NOT_HANDLED.equals(hooks.processReward(erh))) {
            Credit credit = creditService.issueCredit(reward.getCreditType(), context.getCurrency(), customer);
            // Deposits the amount's plain number in the credit's own currency, marked as a REWARD
            // addition.
            CreditOperationRequest request = new CreditOperationRequest(credit.getAccountNumber(), CreditAddType.REWARD, amount.getAmount(), credit.getCurrency());
            request.setDescription(reward.getName());
            creditTransactionService.deposit(request);
        }

        // Written after the crediting, by a hook or by the default path, so the limit checks also
        // count rewards that hooks gave.
        RewardHistory history = rewardHistoryDao.create();
        history.setReward(reward);
        history.setCustomerId(customer.getId());
        history.setAmount(amount.getAmount());
        rewardHistoryDao.persist(history);

        // Runs only after the history row has been persisted.
        hooks.processPostReward(erh);
        return true;
    }

    /**
     * True when a limit is set and the history count has reached it: with a limit of 3 and 3
     * earlier rows, the fourth call is refused. A null customer is passed for the limits that are
     * not per customer.
     */
    private boolean isLimitReached(Integer limit, Reward reward, Customer customer, boolean byDay) {
        return limit != null && rewardHistoryDao.getRewardCount(reward, customer, byDay) >= limit;
    }
}
