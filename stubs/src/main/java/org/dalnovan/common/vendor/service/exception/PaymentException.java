// Stand-in for the framework's class of the same name: a failure of a payment.
package org.dalnovan.common.vendor.service.exception;

public class PaymentException extends Exception {

    private static final long serialVersionUID = 1L;
}
