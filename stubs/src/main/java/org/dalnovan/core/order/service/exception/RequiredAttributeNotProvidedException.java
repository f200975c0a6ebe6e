// Stand-in for the framework's class of the same name: an attribute that an operation needs was not given.
package org.dalnovan.core.order.service.exception;

public class RequiredAttributeNotProvidedException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
