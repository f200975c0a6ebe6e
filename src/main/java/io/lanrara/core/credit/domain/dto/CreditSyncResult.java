package io.lanrara.core.credit.domain.dto;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An external credit system's answer to an operation: its result, whether the operation goes on
 * internally, and whether the next system is asked too.
 */
@Getter
@AllArgsConstructor
public class CreditSyncResult implements Serializable {

  private CreditOperationResult result;
  private boolean shouldInternalProcess;
  private boolean continueOnHandled;
}
