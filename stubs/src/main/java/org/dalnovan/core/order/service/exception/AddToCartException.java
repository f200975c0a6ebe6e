// Stand-in for the framework's class of the same name: an item cannot be added to the cart.
package org.dalnovan.core.order.service.exception;

public class AddToCartException extends Exception {

    private static final long serialVersionUID = 1L;

    public AddToCartException(final String message) {
        super(message);
    }
}
