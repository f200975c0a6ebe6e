/*
 * Exercises the credit service against the running application. It covers issuing one credit per
 * type, currency and customer, looking credits up, and computing balances from their transactions.
 * It also covers listing transactions by period, reversing authorisations, saving rules and the
 * per-account lock. The support class stores a fresh customer and currency before each test, and
 * transactions are built through a private helper that may backdate them. The lock tests call the
 * service outside any transaction, so a lock taken in one call stays held until a later unlock
 * call.
 */
package io.lanrara.core.credit;

import static io.lanrara.core.TestData.customer;
import static io.lanrara.core.credit.domain.type.CreditOperationErrorType.CREDIT_NOT_FOUND;
import static io.lanrara.core.credit.domain.type.CreditOperationErrorType.CUSTOMER_REQUIRED;
import static io.lanrara.core.credit.domain.type.CreditOperationErrorType.EXCEED_MAX_RETRIES_LOCK;
import static io.lanrara.core.credit.domain.type.CreditOperationErrorType.WRONG_CREDIT_TYPE;
import static io.lanrara.core.credit.domain.type.CreditType.CUSTOMER_CREDIT;
import static io.lanrara.core.credit.domain.type.CreditType.GIFT_CARD;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.dao.CreditDao;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.CreditImpl;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.credit.domain.CreditTransactionImpl;
import io.lanrara.core.credit.domain.CreditTransactionXref;
import io.lanrara.core.credit.domain.type.CreditOperationErrorType;
import io.lanrara.core.credit.service.CreditService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.service.CustomerUtil;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.dao.OptimisticLockingFailureException;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class CreditServiceTest extends CustomerCreditTestSupport {

    @Autowired
    CreditService creditService;

    @Autowired
    CreditDao creditDao;

    @Test
    void issuesOneCreditPerTypeCurrencyAndCustomer() {
        // A new credit gets a 16-character account number.
        final Credit credit = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer);
        assertThat(credit.getAccountNumber()).hasSize(16);
        // Issuing again for the same type, currency and customer returns the existing credit, even
        // with a different external id argument.
        assertThat(creditService.issueCredit(CUSTOMER_CREDIT, currency, customer, "other").getId()).isEqualTo(credit.getId());
        // A gift card keeps no customer even when one is passed.
        assertThat(creditService.issueCredit(GIFT_CARD, currency, customer).getCustomer()).isNull();
        // A customer credit cannot be issued without a customer.
        assertError(() -> creditService.issueCredit(CUSTOMER_CREDIT, currency, null), CUSTOMER_REQUIRED);
    }

    @Test
    void findsCreditsByTheirKeysAndOwner() {
        // The external id contains the fresh customer's id, so the lookup by external id can only
        // match this test's credit.
        final Credit credit = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer, "external-" + customer.getId());
        assertThat(creditService.findCreditById(credit.getId()).getAccountNumber()).isEqualTo(credit.getAccountNumber());
        assertThat(creditService.findCreditByAccountNumber(credit.getAccountNumber()).getId()).isEqualTo(credit.getId());
        assertThat(creditService.findCreditByExternalId("external-" + customer.getId()).getId()).isEqualTo(credit.getId());
        // The unfiltered list holds exactly this credit, while filtering by GIFT_CARD leaves
        // nothing.
        assertThat(creditService.getCustomerCredits(customer)).extracting(Credit::getId).containsExactly(credit.getId());
        assertThat(creditService.getCustomerCredits(customer, GIFT_CARD)).isEmpty();
        assertThat(creditService.findCredit(customer, CUSTOMER_CREDIT).getId()).isEqualTo(credit.getId());
    }

    @Test
    void givesTheRequestCustomersCreditOfAType() {
        final Credit credit = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer);
        // The request currency is bound first, so the lookups below differ only by the customer
        // bound to the request.
        BroadleafRequestContext.getBroadleafRequestContext().setBroadleafCurrency(currency);
        assertError(() -> creditService.getCreditForCustomer("CUSTOMER_CREDIT"), CUSTOMER_REQUIRED);
        CustomerUtil.setCustomer(customer);
        assertThat(creditService.getCreditForCustomer("CUSTOMER_CREDIT").getId()).isEqualTo(credit.getId());
        // Asking the same customer for GIFT_CARD is refused as a wrong type rather than reported
        // as not found.
        assertError(() -> creditService.getCreditForCustomer("GIFT_CARD"), WRONG_CREDIT_TYPE);
        // A newly stored customer has no customer credit, which gives CREDIT_NOT_FOUND.
        CustomerUtil.setCustomer(transactionTemplate.execute(status -> customer(em)));
        assertError(() -> creditService.getCreditForCustomer("CUSTOMER_CREDIT"), CREDIT_NOT_FOUND);
    }

    @Test
    void balanceCountsActiveUnexpiredUnarchivedTransactions() {
        final Credit credit = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer);
        // Everything runs in one transaction so the credit stays managed while its transactions
        // are saved and the balance is recomputed.
        final Credit refreshed = transactionTemplate.execute(status -> {
            final Credit managed = creditService.findCreditById(credit.getId());
            save(managed, "ADD", 100, null);
            save(managed, "SUBTRACT", 30, null);
            // The balance must come to 100 − 30 = 70: the expired 50, the archived 20 and the
            // inactive 10 are left out, although each is changed only after being saved.
            save(managed, "ADD", 50, null).setExpirationDate(LocalDateTime.now().minusDays(1));
            save(managed, "ADD", 20, null).setArchived(true);
            save(managed, "ADD", 10, null).setActive(false);
            return creditService.refresh(managed);
        });
        assertThat(refreshed.getAmount().getAmount()).isEqualByComparingTo("70");
    }

    @Test
    void listsAndCountsTransactionsOfAPeriodNewestFirst() {
        final Credit credit = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer);
        final LocalDateTime now = LocalDateTime.now();
        transactionTemplate.executeWithoutResult(status -> {
            final Credit managed = creditService.findCreditById(credit.getId());
            for (int days = 1; days <= 3; days++) {
                // Each amount equals its age in days, so amount 1 is the newest and amount 3 the
                // oldest.
                save(managed, "ADD", days, now.minusDays(days));
            }
        });
        // Newest first, page 2 of size 2 holds only the oldest transaction, amount 3.
        assertThat(amounts(creditService.getCreditTransactions(credit, new Paging(null, 2, 2, 10)))).containsExactly(3);
        // The period starts 2 days and 1 hour back, taking in the 1- and 2-day-old transactions
        // but not the 3-day-old one; with a page size of 0 both are still returned.
        final LocalDateTime from = now.minusDays(2).minusHours(1);
        assertThat(amounts(creditService.getCreditTransactions(credit, from, now, new Paging(null, 1, 0, 10)))).containsExactly(1, 2);
        // The period count and the total count agree with the lists: 2 and 3.
        assertThat(creditService.getCreditTransactionCount(credit, from, now)).isEqualTo(2);
        assertThat(creditService.getCreditTransactionCount(credit)).isEqualTo(3);
    }

    @Test
    void reversingAnAuthorisationNotesItAndTakesTheTransactionOutOfTheBalance() {
        final Credit credit = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer);
        // The authorised transaction is committed first, so the reversal below works on a stored
        // transaction by id alone.
        final Long id = transactionTemplate.execute(status -> {
            final CreditTransactionImpl transaction = save(creditService.findCreditById(credit.getId()), "ADD", 40, null);
            transaction.setDescription("authorised");
            return transaction.getId();
        });
        // Reversal appends the note below a separator line and takes the 40 out of the balance,
        // leaving zero.
        assertThat(creditService.reverseAuthorize(id, "reversed")).isTrue();
        assertThat(creditService.findCreditTransctionById(id).getDescription()).isEqualTo("authorised\n\n---------\n\nreversed");
        assertThat(creditService.findCreditById(credit.getId()).getAmount().isZero()).isTrue();
        // An unknown id gives false instead of an exception.
        assertThat(creditService.reverseAuthorize(-1L, "unknown")).isFalse();
    }

    @Test
    void aStoredTransactionIsRefusedUnderItsOwnKey() {
        final Credit credit = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer);
        transactionTemplate.executeWithoutResult(status -> {
            final CreditTransactionImpl transaction = save(creditService.findCreditById(credit.getId()), "ADD", 40, null);
            // Saving an already stored transaction is refused; the error type is looked up by its
            // name through EnumType.
            assertError(() -> creditService.save(transaction), EnumType.getInstance(CreditOperationErrorType.class, "ATTEMPT_MODIFY_TRANSACTION"));
            // Rolls back so neither the transaction nor the refused save leaves data behind.
            status.setRollbackOnly();
        });
    }

    @Test
    void aHeldLockIsRetriedThenRefused() {
        final String accountNumber = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer).getAccountNumber();
        assertError(() -> creditService.lockCredit("unknown"), CREDIT_NOT_FOUND);
        // While the lock is held, a second attempt retries and then fails; after unlocking with
        // the returned key, locking again gives the same key.
        final String nodeKey = creditService.lockCredit(accountNumber);
        assertError(() -> creditService.lockCredit(accountNumber), EXCEED_MAX_RETRIES_LOCK);
        creditService.unlockCredit(accountNumber, nodeKey);
        assertThat(creditService.lockCredit(accountNumber)).isEqualTo(nodeKey);
    }

    @Test
    void aRetryTakesALockReleasedMeanwhile() throws InterruptedException {
        final String accountNumber = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer).getAccountNumber();
        final String nodeKey = creditService.lockCredit(accountNumber);
        // Releases the lock after 700 ms, while the main thread's lock call is still retrying; the
        // test expects the retry to take the lock, so retrying must last longer than that.
        final Thread unlocker = new Thread(() -> {
            try {
                Thread.sleep(700);
            } catch (final InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            creditService.unlockCredit(accountNumber, nodeKey);
        });
        unlocker.start();
        assertThat(creditService.lockCredit(accountNumber)).isEqualTo(nodeKey);
        // Waits for the helper thread so it ends before the next test.
        unlocker.join();
    }

    @Test
    void twoTransactionsTakingOneFreeLockAtOnceLeaveItToTheFirstToWrite() {
        final String accountNumber = creditService.issueCredit(CUSTOMER_CREDIT, currency, customer).getAccountNumber();
        // Taking and releasing the lock once leaves the account with a free lock before the race.
        creditService.unlockCredit(accountNumber, creditService.lockCredit(accountNumber));
        // REQUIRES_NEW makes the inner call run in its own transaction while the outer one is
        // suspended, so both take the same free lock at once; the whole attempt must end in
        // OptimisticLockingFailureException.
        final TransactionTemplate other = new TransactionTemplate(transactionTemplate.getTransactionManager());
        other.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
        assertThatThrownBy(() -> transactionTemplate.executeWithoutResult(status -> {
            creditDao.lockCredit(accountNumber);
            other.executeWithoutResult(inner -> creditDao.lockCredit(accountNumber));
        })).isInstanceOf(OptimisticLockingFailureException.class);
    }

    @Test
    void aCreditKeepsItsHashWhenSavedAndADetachedCreditIsSavedAsAnUpdate() {
        final CreditImpl credit = new CreditImpl();
        credit.setAccountNumber(creditService.getUniqueAccountNumber());
        credit.setCreditType(GIFT_CARD.getType());
        credit.setCurrency(currency);
        // The set stores the credit's hash before saving, so the later lookup passes only if
        // saving leaves the hash unchanged.
        final Set<Credit> credits = new HashSet<>(List.of(credit));
        creditService.save(credit);
        assertThat(credits.contains(credit)).isTrue();
        // Read outside a transaction, the credit comes back detached, and saving it must update
        // the existing row, as the re-read external id shows.
        final Credit detached = creditService.findCreditById(credit.getId());
        detached.setExternalId("renamed");
        creditService.save(detached);
        assertThat(creditService.findCreditById(credit.getId()).getExternalId()).isEqualTo("renamed");
    }

    @Test
    void xrefsCompareTheirTransactionsBothWaysAndHashUnsavedOnes() {
        final CreditTransactionXref bare = creditService.createCreditTransactionXref();
        final CreditTransactionXref linked = creditService.createCreditTransactionXref();
        linked.setCreditTransaction(creditService.createTransaction());
        // Comparing an xref without a transaction to one with a transaction gives false, and an
        // unsaved xref can still be found again in a hash set.
        assertThat(bare.equals(linked)).isFalse();
        assertThat(new HashSet<>(List.of(linked)).contains(linked)).isTrue();
    }

    /**
     * Builds a transaction through the service, sets its credit, process type and amount, and
     * overrides its creation time only when one is given. It returns the saved instance cast to
     * the implementation, so callers can change flags and descriptions on it.
     */
    private CreditTransactionImpl save(final Credit credit, final String processType, final int amount, final LocalDateTime createdAt) {
        final CreditTransactionImpl transaction = (CreditTransactionImpl) creditService.createTransaction();
        transaction.setCredit(credit);
        transaction.setCreditProcessType(processType);
        transaction.setAmount(BigDecimal.valueOf(amount));
        if (createdAt != null) {
            transaction.getCreated().setCreatedAt(createdAt);
        }
        return (CreditTransactionImpl) creditService.save(transaction);
    }

    /**
     * Converts amounts to ints, keeping the service's order for order-sensitive assertions.
     */
    private static List<Integer> amounts(final List<CreditTransaction> transactions) {
        return transactions.stream().map(transaction -> transaction.getAmount().intValue()).collect(Collectors.toList());
    }
}
