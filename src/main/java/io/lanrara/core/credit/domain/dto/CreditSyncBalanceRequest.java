/*
 * Holds the credit whose balance is to be read, the window from availableAt to availableUntil, and
 * whether and which page of transactions to include; all fields are set only through the all-args
 * constructor.
 */
package io.lanrara.core.credit.domain.dto;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.Credit;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A balance read that external credit systems may answer.
 */
@Getter
@AllArgsConstructor
public class CreditSyncBalanceRequest implements Serializable {

  private Credit credit;
  private LocalDateTime availableAt;
  private LocalDateTime availableUntil;
  private boolean includeTransactions;
  private Paging paging;
}
