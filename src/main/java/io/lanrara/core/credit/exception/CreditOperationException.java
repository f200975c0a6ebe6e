package io.lanrara.core.credit.exception;

import io.lanrara.core.credit.domain.type.CreditOperationErrorType;

/**
 * A credit operation refused or failed; its message is the error type's description.
 */
public class CreditOperationException extends RuntimeException {

    private final CreditOperationErrorType errorType;

    public CreditOperationException(CreditOperationErrorType errorType) {
        super(errorType.getDescription());
        this.errorType = errorType;
    }

    public CreditOperationErrorType getErrorType() {
        return errorType;
    }
}
