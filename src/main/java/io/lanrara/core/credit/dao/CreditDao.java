/*
 * The persistence contract for customer credit accounts, their transactions and transaction
 * cross-references, and per-account locks. Credits are found by id, account number or external id,
 * or by customer with credit type and currency. Transactions are listed and counted within
 * optional creation-time bounds. Lock and unlock work by account number, and unlock takes the node
 * key the lock was taken with.
 */
package io.lanrara.core.credit.dao;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.CreditLock;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.credit.domain.CreditTransactionXref;
import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.credit.exception.CreditOperationException;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.profile.core.domain.Customer;

public interface CreditDao {
  List<Credit> getCustomerCredits(Customer customer, CreditType creditType);

  Credit findCreditById(Long id);

  Credit findCreditByAccountNumber(String accountNumber);

  Credit findCredit(Customer customer, CreditType creditType, BroadleafCurrency currency);

  Credit save(Credit credit);

  CreditTransaction save(CreditTransaction transaction) throws CreditOperationException;

  CreditTransaction findCreditTransactionById(Long id);

  Credit refresh(Credit credit);

  CreditLock lockCredit(String accountNumber) throws CreditOperationException;

  CreditLock unlockCredit(String accountNumber, String nodeKey) throws CreditOperationException;

  List<CreditTransaction> getCreditTransactions(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil, Paging paging);

  /**
   * Remove and rollback form a pair: in the implementation below they set and clear an archived
   * flag instead of deleting the row.
   */
  void remove(CreditTransaction transaction);

  void rollback(CreditTransaction transaction);

  Long getCreditTransactionCount(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil);

  CreditTransaction createTransaction();

  CreditTransactionXref createTransactionXref();

  Credit findCreditByExternalId(String externalId);
}
