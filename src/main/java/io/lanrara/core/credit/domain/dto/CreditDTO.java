package io.lanrara.core.credit.domain.dto;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.credit.domain.type.CreditType;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

import org.dalnovan.common.money.Money;

/**
 * What a caller reads of a credit account: its balance, a page of its transactions, when the
 * balance was read, or the error that kept it from being read. The with* methods change this DTO
 * and return it.
 */
@Getter
@Builder
@AllArgsConstructor
public class CreditDTO implements Serializable {

  private String accountNumber;
  private CreditType creditType;
  private Money amount;
  private List<CreditTransaction> creditTransactions;
  private Paging paging;
  private LocalDateTime readBalanceDate;
  private CreditOperationError error;

  /**
   * The credit's account, with its balance when withBalance is set.
   */
  public CreditDTO(Credit credit, boolean withBalance) {
    this.accountNumber = credit.getAccountNumber();
    this.creditType = credit.getCreditType();
    this.amount = withBalance ? credit.getAmount() : null;
  }

  public CreditDTO withPaging(Paging paging) {
    this.paging = paging;
    return this;
  }

  public CreditDTO withCreditTransactions(List<CreditTransaction> creditTransactions) {
    this.creditTransactions = creditTransactions;
    return this;
  }

  public CreditDTO withReadBalanceDate(LocalDateTime readBalanceDate) {
    this.readBalanceDate = readBalanceDate;
    return this;
  }
}
