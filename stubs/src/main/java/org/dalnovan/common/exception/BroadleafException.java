// Stand-in for the framework's class of the same name: the framework's checked exception.
package org.dalnovan.common.exception;

public class BroadleafException extends Exception {

    private static final long serialVersionUID = 1L;

    public BroadleafException() {
    }

    public BroadleafException(final String message) {
        super(message);
    }

    public BroadleafException(final Throwable cause) {
        super(cause);
    }

    public BroadleafException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
