/*
 * Declares how credit accounts and their transactions are stored and looked up. Accounts can be
 * found by id, account number, external id, or customer with type and currency, and new ones can
 * be issued. An account can be locked by account number, and its transactions can be paged or
 * counted. unlockCredit takes the node key that lockCredit returned for the same account number.
 */
package io.lanrara.core.credit.service;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.credit.domain.CreditTransactionXref;
import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.credit.exception.CreditOperationException;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.profile.core.domain.Customer;

/**
 * Credit accounts and their transactions, as stored.
 */
public interface CreditService {

    List<Credit> getCustomerCredits(Customer customer);

    List<Credit> getCustomerCredits(Customer customer, CreditType creditType);

    Credit findCreditById(Long id);

    Credit findCreditByAccountNumber(String accountNumber);

    Credit findCreditByExternalId(String externalId);

    /**
     * The lookup by customer and type alone; the overload below also narrows by currency.
     */
    Credit findCredit(Customer customer, CreditType creditType);

    Credit findCredit(Customer customer, CreditType creditType, BroadleafCurrency currency);

    Credit save(Credit credit);

    /**
     * Unlike saving a Credit, saving a transaction can refuse with CreditOperationException, so
     * callers must be ready for it.
     */
    CreditTransaction save(CreditTransaction transaction) throws CreditOperationException;

    CreditTransaction findCreditTransctionById(Long id);

    Credit refresh(Credit credit);

    /**
     * The second overload also records an external id, which findCreditByExternalId can later
     * match.
     */
    Credit issueCredit(CreditType creditType, BroadleafCurrency currency, Customer customer) throws CreditOperationException;

    Credit issueCredit(CreditType creditType, BroadleafCurrency currency, Customer customer, String externalId) throws CreditOperationException;

    String getUniqueAccountNumber();

    /**
     * Locks the account and returns the node key that unlocks it.
     */
    String lockCredit(String accountNumber) throws CreditOperationException;

    /**
     * The node key must be the one lockCredit returned for this account number.
     */
    void unlockCredit(String accountNumber, String nodeKey);

    List<CreditTransaction> getCreditTransactions(Credit credit, Paging paging);

    /**
     * The same listing as above, narrowed to transactions available between availableAt and
     * availableUntil; the count overload below takes the same window.
     */
    List<CreditTransaction> getCreditTransactions(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil, Paging paging);

    boolean reverseAuthorize(Long transactionId, String description);

    Integer getCreditTransactionCount(Credit credit);

    Integer getCreditTransactionCount(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil);

    /**
     * The credit of the given type that the request's customer holds in the request's currency.
     */
    Credit getCreditForCustomer(String type) throws CreditOperationException;

    CreditTransaction createTransaction();

    CreditTransactionXref createCreditTransactionXref();
}
