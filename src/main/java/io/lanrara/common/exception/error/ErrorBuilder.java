package io.lanrara.common.exception.error;

public final class ErrorBuilder {

    private ErrorBuilder() {
    }

    /**
     * The error of the given kind: its description as the message, with its status.
     */
    public static ErrorDTO getError(final ErrorType errorType) {
        return new ErrorDTO(errorType.getDescription(), errorType.getStatus());
    }
}
