package io.lanrara.core.credit.domain.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An external credit system's balance; it may ask to bring the internal balance to it, or to let
 * the next system answer.
 */
@Getter
@AllArgsConstructor
public class CreditSyncBalanceResult implements Serializable {

  private CreditDTO result;
  private boolean shouldSyncInternalCredit;
  private boolean continueOnHandled;
}
