/*
 * Tests the credit transaction service. It covers paged balance reads with ownership checks,
 * deposits and subtractions with their webhook events, refusal on low balance, and gift card
 * redemption into the customer's credit. It also covers how registered sync providers answer
 * instead of the internal credit. Each test starts from a customer credit issued on top of the
 * support class's customer and currency, and application events are recorded for the event
 * assertions. The provider tests swap the sync manager's provider list by reflection and reset it
 * afterwards.
 */
package io.lanrara.core.credit;

import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.credit.domain.type.CreditOperationErrorType.CREDIT_NOT_FOUND;
import static io.lanrara.core.credit.domain.type.CreditOperationErrorType.LOW_BALANCE;
import static io.lanrara.core.credit.domain.type.CreditOperationErrorType.NOT_OWNED_CUSTOMER;
import static io.lanrara.core.credit.domain.type.CreditType.CUSTOMER_CREDIT;
import static io.lanrara.core.credit.domain.type.CreditType.GIFT_CARD;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.common.web.response.Paging;
import io.lanrara.common.webhook.event.WebhookContext;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.dto.CreditDTO;
import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditOperationResult;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceRequest;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceResult;
import io.lanrara.core.credit.domain.dto.CreditSyncResult;
import io.lanrara.core.credit.domain.type.CreditAddType;
import io.lanrara.core.credit.domain.type.CreditSubtractType;
import io.lanrara.core.credit.service.CreditService;
import io.lanrara.core.credit.service.CreditTransactionService;
import io.lanrara.core.credit.service.provider.CreditSyncManager;
import io.lanrara.core.credit.service.provider.CreditSyncProvider;
import io.lanrara.core.webhook.event.type.CreditEndpointType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.dalnovan.common.money.Money;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.test.util.ReflectionTestUtils;

@SpringBootTest(classes = HostApplication.class)
@RecordApplicationEvents
class CreditTransactionServiceTest extends CustomerCreditTestSupport {

    @Autowired
    CreditTransactionService creditTransactionService;

    @Autowired
    CreditService creditService;

    @Autowired
    CreditSyncManager creditSyncManager;

    @Autowired
    ApplicationEvents events;

    String accountNumber;

    @BeforeEach
    void issue() {
        accountNumber = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer).getAccountNumber();
    }

    @Test
    void balanceGivesTheOwnerAPageOfTransactions() {
        deposit(accountNumber, 10);
        deposit(accountNumber, 20);
        deposit(accountNumber, 30);
        // With page 1 of size 2, the total is 10 + 20 + 30 = 60, two transactions are returned,
        // the paging reports all 3, and the read date is set.
        final CreditDTO balance = creditTransactionService.balance(accountNumber, customer, true, new Paging(null, 1, 2, 10));
        assertThat(balance.getAmount().getAmount()).isEqualByComparingTo("60");
        assertThat(balance.getCreditTransactions()).hasSize(2);
        assertThat(balance.getPaging().getTotalCount()).isEqualTo(3);
        assertThat(balance.getReadBalanceDate()).isNotNull();
        final CustomerImpl other = transactionTemplate.execute(status -> customer(em));
        // A different, newly stored customer may not read this credit.
        assertError(() -> creditTransactionService.balance(accountNumber, other, true, new Paging(null, 1, 2, 10)), NOT_OWNED_CUSTOMER);
        assertError(() -> creditTransactionService.balance("unknown", customer, true, new Paging(null, 1, 2, 10)), CREDIT_NOT_FOUND);
    }

    @Test
    void depositAndSubtractChangeTheBalanceAndRaiseTheirEvents() {
        final CreditOperationResult deposited = deposit(accountNumber, 100);
        assertThat(deposited.getCredit().getAmount().getAmount()).isEqualByComparingTo("100");
        final CreditOperationResult subtracted = creditTransactionService.subtract(
                new CreditOperationRequest(accountNumber, CreditSubtractType.SYNC, BigDecimal.valueOf(30), currency));
        assertThat(subtracted.getCredit().getAmount().getAmount()).isEqualByComparingTo("70");
        // The events are recorded in call order, deposit then subtract, and the last one carries
        // the credit's customer as an entity.
        assertThat(events.stream(WebhookContext.class)).extracting(WebhookContext::getType)
                .containsExactly(CreditEndpointType.CREDIT_DEPOSITED, CreditEndpointType.CREDIT_SUBTRACTED);
        assertThat(events.stream(WebhookContext.class)).last().extracting(context -> context.getEntities().get("customer"))
                .isEqualTo(customer);
    }

    @Test
    void subtractingMoreThanTheBalanceIsRefused() {
        deposit(accountNumber, 50);
        assertError(() -> creditTransactionService.subtract(
                new CreditOperationRequest(accountNumber, CreditSubtractType.SYNC, BigDecimal.valueOf(60), currency)), LOW_BALANCE);
        assertThat(creditService.findCreditByAccountNumber(accountNumber).getAmount().getAmount()).isEqualByComparingTo("50");
    }

    @Test
    void redeemMovesAGiftCardIntoTheCustomersCredit() {
        // The gift card has no customer; the request names the card and the customer, and the
        // result is the customer's own credit issued in setup.
        final Credit giftCard = creditService.issueCredit(GIFT_CARD, currency, null);
        deposit(giftCard.getAccountNumber(), 25);
        final CreditOperationResult result = creditTransactionService.redeem(
                new CreditOperationRequest(giftCard.getAccountNumber(), customer, currency));
        assertThat(result.getCredit().getAccountNumber()).isEqualTo(accountNumber);
        assertThat(result.getCredit().getAmount().getAmount()).isEqualByComparingTo("25");
        // The whole 25 moves, emptying the card, so a second redeem is refused for low balance.
        assertThat(creditService.findCreditById(giftCard.getId()).getAmount().isZero()).isTrue();
        assertError(() -> creditTransactionService.redeem(new CreditOperationRequest(giftCard.getAccountNumber(), customer, currency)),
                LOW_BALANCE);
    }

    @Test
    void syncProvidersAnswerInTheirOrderBeforeTheInternalCredit() {
        final CreditDTO external = CreditDTO.builder().amount(new Money("5")).build();
        final CreditOperationResult externalResult = new CreditOperationResult(null, null);
        // One provider has no order and another has order 1, yet the assertions expect the order-2
        // provider's answers for both balance and deposit.
        final List<CreditSyncProvider> providers = List.of(
                new Provider(null, new CreditSyncBalanceResult(CreditDTO.builder().build(), false, false), null),
                new Provider(2, new CreditSyncBalanceResult(external, false, false), new CreditSyncResult(externalResult, false, false)),
                new Provider(1, null, new CreditSyncResult(null, true, true)));
        withProviders(providers, () -> {
            assertThat(creditTransactionService.balance(accountNumber, customer, false, null)).isSameAs(external);
            assertThat(deposit(accountNumber, 10)).isSameAs(externalResult);
        });
        // The provider's deposit answer took the place of the internal deposit, so no internal
        // transaction was stored.
        assertThat(creditService.getCreditTransactionCount(creditService.findCreditByAccountNumber(accountNumber))).isZero();
    }

    @Test
    void aProviderCanBringTheInternalBalanceToItsOwn() {
        // The internal balance is 5 before the provider reports 8 with its first flag set;
        // afterwards the internal credit holds 8.
        deposit(accountNumber, 5);
        final CreditDTO external = CreditDTO.builder().amount(new Money("8")).build();
        withProviders(List.of(new Provider(1, new CreditSyncBalanceResult(external, true, false), null)),
                () -> assertThat(creditTransactionService.balance(accountNumber, customer, false, null)).isSameAs(external));
        assertThat(creditService.findCreditByAccountNumber(accountNumber).getAmount().getAmount()).isEqualByComparingTo("8");
    }

    /**
     * Runs the check with the given sync providers registered, then with none again.
     */
    private void withProviders(final List<CreditSyncProvider> providers, final Runnable check) {
        // The given providers are installed as a mutable list copy.
        ReflectionTestUtils.setField(creditSyncManager, "creditSyncProviders", new ArrayList<>(providers));
        try {
            check.run();
        } finally {
            // Clearing the list and the sorted flag puts the manager back to having no providers,
            // so later tests use the internal credit only.
            ReflectionTestUtils.setField(creditSyncManager, "creditSyncProviders", null);
            ReflectionTestUtils.setField(creditSyncManager, "providerSorted", false);
        }
    }

    private CreditOperationResult deposit(final String accountNumber, final int amount) {
        // Every test deposit uses the SYNC add type and the test's currency.
        return creditTransactionService.deposit(new CreditOperationRequest(accountNumber, CreditAddType.SYNC, BigDecimal.valueOf(amount), currency));
    }

    /**
     * Gives the same answers to every request.
     */
    static class Provider implements CreditSyncProvider {

        /**
         * Any of the three answers may be null and is returned as given; deposit, subtract and
         * redeem share one sync answer.
         */
        final Integer order;

        final CreditSyncBalanceResult balance;

        final CreditSyncResult sync;

        Provider(final Integer order, final CreditSyncBalanceResult balance, final CreditSyncResult sync) {
            this.order = order;
            this.balance = balance;
            this.sync = sync;
        }

        @Override
        public Integer getOrder() {
            return order;
        }

        @Override
        public CreditSyncBalanceResult processBalance(final CreditSyncBalanceRequest request) {
            return balance;
        }

        @Override
        public CreditSyncResult processDeposit(final CreditOperationRequest request) {
            return sync;
        }

        @Override
        public CreditSyncResult processSubtract(final CreditOperationRequest request) {
            return sync;
        }

        @Override
        public CreditSyncResult processRedeem(final CreditOperationRequest request) {
            return sync;
        }
    }
}
