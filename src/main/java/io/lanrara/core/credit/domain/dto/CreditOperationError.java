/*
 * Wraps the error type of a credit operation; isError is false when the type is null, so an
 * instance may carry no error.
 */
package io.lanrara.core.credit.domain.dto;

import io.lanrara.core.credit.domain.type.CreditOperationErrorType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The error a credit operation ended with.
 */
@Getter
@AllArgsConstructor
public class CreditOperationError implements Serializable {

  private CreditOperationErrorType errorType;

  public boolean isError() {
    return errorType != null;
  }
}
