/*
 * Provides the credit-account operations that the rest of the credit code builds on: lookups,
 * saves, issuing accounts, generating account numbers, locking, and counting or removing
 * transactions. Most methods pass straight through to CreditDao. issueCredit first looks for an
 * existing credit with the same customer, type and currency, and only creates one, with a fresh
 * unique account number, when none is found. lockCredit retries until the DAO reports a held lock
 * and returns that lock's node key, which unlockCredit needs to release it. Saving, issuing,
 * locking and removal run under the "rcmTransactionManager" transaction manager.
 */
package io.lanrara.core.credit.service;

import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.type.RandomCharEnumType;
import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.dao.CreditDao;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.CreditLock;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.credit.domain.CreditTransactionXref;
import io.lanrara.core.credit.domain.type.CreditOperationErrorType;
import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.credit.exception.CreditOperationException;

import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.List;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.currency.service.BroadleafCurrencyService;
import org.dalnovan.common.persistence.EntityConfiguration;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.common.web.BroadleafRequestCustomerResolverImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CreditServiceImpl implements CreditService {
    /**
     * Used only by unlockCredit, so a failed unlock is recorded without being thrown to the
     * caller.
     */
    private static final Logger LOG = Logger.getLogger(CreditServiceImpl.class.getName());

    @Autowired
    protected CreditDao creditDao;

    @Autowired
    protected EntityConfiguration entityConfiguration;

    @Autowired
    protected BroadleafCurrencyService currencyService;

    /**
     * Together with TIME_TO_SLEEP_RETRY this limits lockCredit to 10 attempts. The tenth failure
     * throws before sleeping, so nine 500 ms waits give about 4.5 seconds of sleeping before
     * giving up.
     */
    private static final int MAX_RETRIES_LOCK = 10;
    private static final long TIME_TO_SLEEP_RETRY = 500;

    @Override
    public List<Credit> getCustomerCredits(@NotNull Customer customer) {
        return creditDao.getCustomerCredits(customer, null);
    }

    @Override
    public List<Credit> getCustomerCredits(@NotNull Customer customer, @NotNull CreditType creditType) {
        return creditDao.getCustomerCredits(customer, creditType);
    }

    @Override
    public Credit findCreditById(@NotNull Long id) {
        return creditDao.findCreditById(id);
    }

    @Override
    public Credit findCreditByAccountNumber(@NotNull String accountNumber) {
        return creditDao.findCreditByAccountNumber(accountNumber);
    }

    @Override
    public Credit findCredit(@NotNull Customer customer, @NotNull CreditType creditType) {
        // Falls back to the store's default currency. getCreditForCustomer instead reads the
        // currency from the current request context.
        BroadleafCurrency currency = currencyService.findDefaultBroadleafCurrency();
        return findCredit(customer, creditType, currency);
    }

    @Override
    public Credit findCredit(@NotNull Customer customer, @NotNull CreditType creditType, @NotNull BroadleafCurrency currency) {
        return creditDao.findCredit(customer, creditType, currency);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Credit save(Credit credit) {
        return creditDao.save(credit);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public CreditTransaction save(CreditTransaction transaction) throws CreditOperationException {
        return creditDao.save(transaction);
    }

    @Override
    public CreditTransaction findCreditTransctionById(@NotNull Long id) {
        return creditDao.findCreditTransactionById(id);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Credit refresh(Credit credit) {
        return creditDao.refresh(credit);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Credit issueCredit(@NotNull CreditType creditType, @NotNull BroadleafCurrency currency, Customer customer) throws CreditOperationException {
        return issueCredit(creditType, currency, customer, null);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Credit issueCredit(@NotNull CreditType creditType, @NotNull BroadleafCurrency currency, Customer customer, String externalId) throws CreditOperationException {
        // checkExistCredit throws CUSTOMER_REQUIRED when the type needs a customer and none is
        // given. Otherwise it returns any credit already matching customer, type and currency, so
        // calling again reuses that credit instead of creating a duplicate.
        Credit credit = checkExistCredit(creditType, currency, customer);
        if (credit == null) {
            // Goes through entityConfiguration so the configured Credit implementation is
            // instantiated, not a hard-coded class.
            credit = (Credit) entityConfiguration.createEntityInstance(Credit.class.getName());
            credit.setAccountNumber(getUniqueAccountNumber());
            credit.setCreditType(creditType.getType());
            credit.setCurrency(currency);
            credit.setExternalId(externalId);
            // Only types flagged isAssignCustomer get an owner. For other types the credit is
            // stored without a customer, even if one was passed and used in the lookup.
            if (creditType.isAssignCustomer()) {
                credit.setCustomer(customer);
            }
            // Calls this class's save directly, so it runs inside issueCredit's own transaction
            // rather than through the Spring proxy.
            credit = save(credit);
        }
        return credit;
    }

    private Credit checkExistCredit(CreditType creditType, BroadleafCurrency currency, Customer customer) throws CreditOperationException {
        if (creditType.isAssignCustomer()) {
            if (customer == null) {
                throw new CreditOperationException(CreditOperationErrorType.CUSTOMER_REQUIRED);
            }
        }
        return findCredit(customer, creditType, currency);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public String getUniqueAccountNumber() {
        boolean exist;
        // Draws a 16-character random string on each pass and returns the first one that no
        // existing credit uses. The loop has no attempt limit. A NoSuchAlgorithmException is
        // printed and the loop draws again.
        while (true) {
            try {
                String accountNumber = RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 16, true);
                exist = findCreditByAccountNumber(accountNumber) != null;
                if (!exist) return accountNumber;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public String lockCredit(@NotNull String accountNumber) throws CreditOperationException {
        // The credit must exist before a lock is requested; the lock itself is keyed by account
        // number.
        Credit credit = findCreditByAccountNumber(accountNumber);

        // Throw exception in case credit not found
        if (credit == null) {
            throw new CreditOperationException(CreditOperationErrorType.CREDIT_NOT_FOUND);
        }

        boolean lockAcquired = false;
        int count = 0;
        CreditLock creditLock = null;

        // A DAO exception counts as a failed attempt, just like a returned lock whose isLocked is
        // false. For example, two refusals followed by success give count 2, two sleeps, and a
        // returned node key.
        while (!lockAcquired) {

            try {
                creditLock = creditDao.lockCredit(accountNumber);
                lockAcquired = creditLock.isLocked();
            } catch (Exception ignored) {

            }

            if (!lockAcquired) {
                // Make sure will stop lock checking in case exceeded maximum retries
                if (++count >= MAX_RETRIES_LOCK) {
                    throw new CreditOperationException(CreditOperationErrorType.EXCEED_MAX_RETRIES_LOCK);
                }

                // Sleep thread before retrying to acquire the lock
                try {
                    Thread.sleep(TIME_TO_SLEEP_RETRY);
                } catch (InterruptedException e) {
                    // An interrupt during the wait aborts locking with FAILED_LOCK_CREDIT instead
                    // of making another attempt.
                    throw new CreditOperationException(CreditOperationErrorType.FAILED_LOCK_CREDIT);
                }
            }
        }
        // The node key identifies this lock holder; callers must pass it back to unlockCredit.
        return creditLock.getNodeKey();
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void unlockCredit(@NotNull String accountNumber, @NotNull String nodeKey) {
        try {
            // A CreditOperationException from the DAO is only logged, so this method never passes
            // it on to callers.
            creditDao.unlockCredit(accountNumber, nodeKey);
        } catch (CreditOperationException e) {
            LOG.warning(e.getMessage());
        }
    }

    @Override
    public List<CreditTransaction> getCreditTransactions(Credit credit, Paging paging) {
        return getCreditTransactions(credit, null, null, paging);
    }

    @Override
    public List<CreditTransaction> getCreditTransactions(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil, Paging paging) {
        return creditDao.getCreditTransactions(credit, availableAt, availableUntil, paging);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public boolean reverseAuthorize(Long transactionId, String description) {
        try {
            CreditTransaction transaction = findCreditTransctionById(transactionId);
            // Joins the existing description, or an empty string if it is null, with the new text
            // using the dashed separator. This way the reversal reason sits beside the original
            // note.
            description = StringUtil.mergeWithSplitCode("\n\n---------\n\n", StringUtils.defaultString(transaction.getDescription()), description);
            transaction.setDescription(description);
            // The reversal deletes the transaction record outright. Any failure, including a
            // missing transaction that makes getDescription throw, returns false instead of an
            // exception.
            creditDao.remove(transaction);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Integer getCreditTransactionCount(Credit credit) {
        return getCreditTransactionCount(credit, null, null);
    }

    @Override
    public Integer getCreditTransactionCount(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil) {
        Long count = creditDao.getCreditTransactionCount(credit, availableAt, availableUntil);
        // A null count from the DAO becomes 0. intValue narrows the long, so counts above
        // Integer.MAX_VALUE would not be returned intact.
        return count != null ? count.intValue() : 0;
    }

    @Override
    public Credit getCreditForCustomer(String type) throws CreditOperationException {
        // The customer comes from the current request rather than a parameter. A missing or
        // anonymous customer leads to CUSTOMER_REQUIRED below.
        Customer customer = (Customer) BroadleafRequestCustomerResolverImpl.getRequestCustomerResolver().getCustomer();
        if (customer != null && !customer.isAnonymous()) {
            // An unknown type string yields null. That case, or a type not bound to customers,
            // ends in WRONG_CREDIT_TYPE.
            CreditType creditType = CreditType.getInstance(CreditType.class, type);
            if (creditType != null && creditType.isAssignCustomer()) {
                // Uses the request's currency, so the same customer can hold separate credits per
                // currency.
                BroadleafCurrency currency = BroadleafRequestContext.getBroadleafRequestContext().getBroadleafCurrency();
                Credit credit = findCredit(customer, creditType, currency);
                if (credit == null) {
                    throw new CreditOperationException(CreditOperationErrorType.CREDIT_NOT_FOUND);
                }
                return credit;
            }
            throw new CreditOperationException(CreditOperationErrorType.WRONG_CREDIT_TYPE);
        } else {
            throw new CreditOperationException(CreditOperationErrorType.CUSTOMER_REQUIRED);
        }
    }

    @Override
    public CreditTransaction createTransaction() {
        return creditDao.createTransaction();
    }

    @Override
    public CreditTransactionXref createCreditTransactionXref() {
        return creditDao.createTransactionXref();
    }

    @Override
    public Credit findCreditByExternalId(String externalId) {
        return creditDao.findCreditByExternalId(externalId);
    }
}
