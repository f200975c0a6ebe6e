// Stand-in for the framework's class of the same name: what checkout and refunds do to order payments for a gateway.
package org.dalnovan.common.payment.service;

public interface PaymentGatewayCheckoutService {

    /**
     * Takes the payment out of the order's active payments.
     */
    void markPaymentAsInvalid(Long orderPaymentId);
}
