package io.lanrara.common.exception.error;

import java.io.Serializable;

/**
 * An error message with its HTTP-style status.
 */
public class ErrorDTO implements Serializable {

    protected String message;

    protected int status;

    public ErrorDTO() {
    }

    public ErrorDTO(final String message, final int status) {
        this.message = message;
        this.status = status;
    }

    public ErrorDTO withStatus(final int status) {
        this.status = status;
        return this;
    }

    public ErrorDTO withMessage(final String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * True when the status is a client or server error.
     */
    public boolean isError() {
        return status >= 400;
    }
}
