// Stand-in for the framework's class of the same name: the configuration of one payment gateway.
package org.dalnovan.common.payment.service;

import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.payment.dto.PaymentGatewayRequestDTO;

public interface PaymentGatewayConfigurationService {

    /**
     * The gateway that this configuration is for.
     */
    PaymentGatewayType getGatewayType();

    /**
     * A request to this gateway for a payment of the given type; the caller sets the amount.
     */
    PaymentGatewayRequestDTO getPaymentGatewayRequestDTO(PaymentType paymentType);

    /**
     * Rolls back this gateway's transactions, or null when the gateway cannot.
     */
    PaymentGatewayRollbackService getRollbackService();
}
