// Stand-in for the framework's class of the same name: an order that could not be priced.
package org.dalnovan.core.pricing.service.exception;

public class PricingException extends Exception {

    private static final long serialVersionUID = 1L;

    public PricingException(final String message) {
        super(message);
    }

    public PricingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
