/*
 * Integration tests of looking up rewards and crediting them to a customer. They cover the
 * availability window, the limit per customer, an extension hook that takes the place of the
 * credit deposit, and the error type raised when a reward cannot be given. The reward helper
 * persists a reward of type ORDER_CREDIT that pays 15 as customer credit, at most once per
 * customer, with an optional start and end. The customer, currency, transaction template and
 * entity manager come from the inherited credit test support class.
 */
package io.lanrara.core.reward;

import static io.lanrara.core.credit.domain.type.CreditType.CUSTOMER_CREDIT;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.lanrara.core.credit.CustomerCreditTestSupport;
import io.lanrara.core.credit.service.CreditService;
import io.lanrara.core.reward.dao.RewardHistoryDao;
import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.RewardImpl;
import io.lanrara.core.reward.domain.type.RewardType;
import io.lanrara.core.reward.service.RewardCreditService;
import io.lanrara.core.reward.service.RewardService;
import io.lanrara.core.reward.service.dto.RewardCreditContext;
import io.lanrara.core.reward.service.exception.RewardCreditErrorType;
import io.lanrara.core.reward.service.exception.RewardCreditException;
import io.lanrara.core.reward.service.extension.RewardCreditExtensionHandler;
import io.lanrara.core.reward.service.extension.RewardCreditExtensionManager;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = HostApplication.class)
class RewardCreditServiceTest extends CustomerCreditTestSupport {

    @Autowired
    RewardService rewardService;

    @Autowired
    RewardCreditService rewardCreditService;

    @Autowired
    RewardCreditExtensionManager rewardCreditExtensionManager;

    @Autowired
    RewardHistoryDao rewardHistoryDao;

    @Autowired
    CreditService creditService;

    @Test
    void availableRewardsAreThoseOfTheTypeWithinTheirDates() {
        // A single "now" is taken so every window below is measured from the same instant.
        final LocalDateTime now = LocalDateTime.now();
        // The windows are as follows: current spans now, open has no bounds, expired ended a day
        // ago, and coming starts tomorrow with no end.
        final RewardImpl current = reward(now.minusDays(1), now.plusDays(1));
        final RewardImpl open = reward(null, null);
        final RewardImpl expired = reward(now.minusDays(2), now.minusDays(1));
        final RewardImpl coming = reward(now.plusDays(1), null);
        // contains and doesNotContain are used instead of an exact match, because rewards of the
        // same type persisted by other tests may also be available.
        assertThat(rewardService.getAvailableRewardByRewardType(RewardType.ORDER_CREDIT)).extracting(Reward::getId)
                .contains(current.getId(), open.getId()).doesNotContain(expired.getId(), coming.getId());
        assertThat(rewardService.findRewardById(current.getId()).getName()).isEqualTo("reward");
    }

    @Test
    void rewardCreditsTheCustomerWithinItsLimit() {
        final RewardImpl reward = reward(null, null);
        final RewardCreditContext<Object> context = new RewardCreditContext<>(reward, customer, null, currency);
        // The first call credits the reward. The second returns false because the helper allows
        // one reward per customer.
        assertThat(rewardCreditService.reward(context)).isTrue();
        assertThat(rewardCreditService.reward(context)).isFalse();
        // The balance is 15 from the single successful credit, not 30. The comparison ignores the
        // scale of the amount.
        assertThat(creditService.findCredit(customer, CUSTOMER_CREDIT, currency).getAmount().getAmount()).isEqualByComparingTo("15");
        // One history row is kept for this reward and customer.
        assertThat(rewardHistoryDao.getRewardCount(reward, customer, true)).isEqualTo(1);
    }

    @Test
    void aRewardHookThatCreditsTheRewardItselfTakesThePlaceOfTheDeposit() {
        // Records the order in which the hook's three stages are called.
        final List<String> calls = new ArrayList<>();
        final RewardCreditExtensionHandler hook = new RewardCreditExtensionHandler() {

            @Override
            public boolean isEnabled() {
                // The hook is registered on a shared manager bean and never removed. It switches
                // itself off after one pre, reward and post round, so it cannot step into other
                // tests' rewards.
                return calls.size() < 3;
            }

            @Override
            public void processPreReward(final ExtensionResultHolder<RewardCreditContext> erh) {
                calls.add("pre");
            }

            @Override
            public ExtensionResultStatusType processReward(final ExtensionResultHolder<RewardCreditContext> erh) {
                calls.add("reward");
                // Returning HANDLED reports that the hook has done the crediting itself.
                return ExtensionResultStatusType.HANDLED;
            }

            @Override
            public void processPostReward(final ExtensionResultHolder<RewardCreditContext> erh) {
                calls.add("post");
            }
        };
        rewardCreditExtensionManager.registerHandler(hook, 0);
        final RewardImpl reward = reward(null, null);
        // The reward still counts as given, and the three stages run in order.
        assertThat(rewardCreditService.reward(new RewardCreditContext<>(reward, customer, null, currency))).isTrue();
        assertThat(calls).containsExactly("pre", "reward", "post");
        // No customer credit exists afterwards, so the service's own deposit did not run.
        assertThat(creditService.findCredit(customer, CUSTOMER_CREDIT, currency)).isNull();
        // A history row is still written even though the hook did the crediting.
        assertThat(rewardHistoryDao.getRewardCount(reward, null, false)).isEqualTo(1);
    }

    @Test
    void aRewardThatCannotBeGivenFailsWithItsErrorType() {
        final RewardImpl reward = reward(null, null);
        // A context without a customer fails with NO_CUSTOMER.
        assertThatThrownBy(() -> rewardCreditService.reward(new RewardCreditContext<>(reward, null, null, currency)))
                .isInstanceOfSatisfying(RewardCreditException.class,
                        e -> assertThat(e.getErrorType()).isSameAs(RewardCreditErrorType.NO_CUSTOMER));
        // The amount is cleared on the reward object handed to the next context, which must then
        // fail with NO_REWARD_AMOUNT.
        reward.setCreditAmount(null);
        assertThatThrownBy(() -> rewardCreditService.reward(new RewardCreditContext<>(reward, customer, null, currency)))
                .isInstanceOfSatisfying(RewardCreditException.class,
                        e -> assertThat(e.getErrorType()).isSameAs(RewardCreditErrorType.NO_REWARD_AMOUNT));
    }

    private RewardImpl reward(final LocalDateTime availableAt, final LocalDateTime availableUntil) {
        final RewardImpl reward = new RewardImpl();
        reward.setName("reward");
        reward.setRewardType(RewardType.ORDER_CREDIT);
        reward.setCreditType(CUSTOMER_CREDIT);
        reward.setCreditAmount(BigDecimal.valueOf(15));
        reward.setMaxCountPerCustomer(1);
        reward.setAvailableAt(availableAt);
        reward.setAvailableUntil(availableUntil);
        // The reward is persisted in its own transaction, so it is committed and has an id before
        // any service call reads it.
        transactionTemplate.executeWithoutResult(status -> em.persist(reward));
        return reward;
    }
}
