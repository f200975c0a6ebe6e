package io.lanrara.common.exception;

import io.lanrara.common.exception.error.ErrorType;

/**
 * An exception of a known kind of error; its message is the kind's description.
 */
public class ErrorTypeException extends RuntimeException {

    private final ErrorType errorType;

    public ErrorTypeException(final ErrorType errorType) {
        super(errorType.getDescription());
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
