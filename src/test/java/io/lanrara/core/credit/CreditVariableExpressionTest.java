/*
 * Tests the expression object that reads credits for templates. Before each test, a customer
 * credit receives deposits of 50, 13 and 10, backdated 40 days, 3 days and not at all. A request
 * context with a mock request, the currency and the customer is then bound. The tests check the
 * balance by type with its session caching and money comparisons, the account's transactions for a
 * default or requested period, and how applied payments are picked by type and account.
 */
package io.lanrara.core.credit;

import static io.lanrara.core.credit.domain.type.CreditType.CUSTOMER_CREDIT;
import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.credit.domain.CreditTransactionImpl;
import io.lanrara.core.credit.domain.dto.CreditDTO;
import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditPaymentDTO;
import io.lanrara.core.credit.domain.type.CreditAddType;
import io.lanrara.core.credit.domain.type.CreditOperationErrorType;
import io.lanrara.core.credit.service.CreditService;
import io.lanrara.core.credit.service.CreditTransactionService;
import io.lanrara.core.credit.web.expression.CreditVariableExpression;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.service.CustomerUtil;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;

@SpringBootTest(classes = HostApplication.class)
class CreditVariableExpressionTest extends CustomerCreditTestSupport {

    @Autowired
    CreditVariableExpression creditVariableExpression;

    @Autowired
    CreditService creditService;

    @Autowired
    CreditTransactionService creditTransactionService;

    final MockHttpServletRequest request = new MockHttpServletRequest();

    String accountNumber;

    @BeforeEach
    void bind() {
        accountNumber = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer).getAccountNumber();
        final LocalDateTime now = LocalDateTime.now();
        // Each amount is 10 plus its age in days: 50 from 40 days ago, 13 from 3 days ago and 10
        // from today, 73 in all.
        for (final int daysAgo : new int[] { 40, 3, 0 }) {
            final Long id = creditTransactionService.deposit(new CreditOperationRequest(accountNumber, CreditAddType.SYNC,
                    BigDecimal.valueOf(10 + daysAgo), currency)).getCreditTransactionId();
            // Each deposit is backdated afterwards in its own transaction, loading it by the
            // returned id.
            transactionTemplate.executeWithoutResult(status -> em.find(CreditTransactionImpl.class, id).getCreated()
                    .setCreatedAt(now.minusDays(daysAgo)));
        }
        // The context carries the mock request, so the expression's session writes and date
        // parameters can be checked on it.
        final BroadleafRequestContext context = new BroadleafRequestContext();
        context.setRequest(request);
        context.setBroadleafCurrency(currency);
        BroadleafRequestContext.setBroadleafRequestContext(context);
        CustomerUtil.setCustomer(customer);
    }

    @Test
    void creditByTypeGivesTheCustomersBalanceOrTheError() {
        final CreditDTO credit = creditVariableExpression.getCreditByType("CUSTOMER_CREDIT");
        // 50 + 13 + 10 = 73, and the DTO is kept in the session under "CREDIT-" plus the type.
        assertThat(credit.getAmount().getAmount()).isEqualByComparingTo("73");
        assertThat(request.getSession().getAttribute("CREDIT-CUSTOMER_CREDIT")).isSameAs(credit);
        assertThat(creditVariableExpression.hasMoney("CUSTOMER_CREDIT", new Money("73"))).isTrue();
        assertThat(creditVariableExpression.hasMoneyAmount("CUSTOMER_CREDIT", "73.01")).isFalse();
        // Without a customer, the expression returns a DTO carrying CUSTOMER_REQUIRED instead of
        // throwing, and the money checks give false.
        CustomerUtil.setCustomer(null);
        assertThat(creditVariableExpression.getCreditByType("CUSTOMER_CREDIT").getError().getErrorType())
                .isSameAs(CreditOperationErrorType.CUSTOMER_REQUIRED);
        assertThat(creditVariableExpression.hasMoneyAmount("CUSTOMER_CREDIT", BigDecimal.ONE)).isFalse();
    }

    @Test
    void creditByAccountNumberPagesTheRequestedPeriod() {
        // Without date parameters, the period takes in the 3-day-old and today's deposits but not
        // the 40-day-old one; page size 1 keeps only the newest, 10.
        final CreditDTO lastMonth = creditVariableExpression.getCreditByAccountNumber(accountNumber, 1, 1, 10);
        assertThat(lastMonth.getPaging().getTotalCount()).isEqualTo(2);
        assertThat(lastMonth.getCreditTransactions()).extracting(transaction -> transaction.getAmount().intValue()).containsExactly(10);
        // The start date uses dots and the end date uses dashes, and both are accepted. The period
        // from 50 days ago to yesterday excludes today's 10 and gives 13 and 50, newest first.
        request.setParameter("startDate", LocalDateTime.now().minusDays(50).toLocalDate().toString().replace("-", "."));
        request.setParameter("endDate", LocalDateTime.now().minusDays(1).toLocalDate().toString());
        assertThat(creditVariableExpression.getCreditByAccountNumber(accountNumber).getCreditTransactions())
                .extracting(transaction -> transaction.getAmount().intValue()).containsExactly(13, 50);
    }

    @Test
    void creditPaymentsGiveTheAccountsPaymentOfTheType() {
        final Map<String, List<CreditPaymentDTO>> applied = Map.of("CUSTOMER_CREDIT", List.of(
                new CreditPaymentDTO(PaymentType.CUSTOMER_CREDIT, "other", BigDecimal.ONE),
                new CreditPaymentDTO(PaymentType.CUSTOMER_CREDIT, accountNumber, BigDecimal.TEN)));
        // Of the payments listed under the type, only the one for this account is returned.
        assertThat(creditVariableExpression.getCreditPayments(applied, "CUSTOMER_CREDIT", accountNumber).getAmount()).isEqualTo(BigDecimal.TEN);
        // A type with no entry gives a payment of that type with a zero amount.
        final CreditPaymentDTO none = creditVariableExpression.getCreditPayments(applied, "CREDIT_CARD", accountNumber);
        assertThat(none.getPaymentType()).isSameAs(PaymentType.CREDIT_CARD);
        assertThat(none.getAmount()).isZero();
    }
}
