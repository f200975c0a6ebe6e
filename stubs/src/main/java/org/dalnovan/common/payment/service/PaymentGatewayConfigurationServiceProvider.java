// Stand-in for the framework's class of the same name: finds the configuration of a payment gateway.
package org.dalnovan.common.payment.service;

import org.dalnovan.common.payment.PaymentGatewayType;

public interface PaymentGatewayConfigurationServiceProvider {

    /**
     * The configuration of the gateway, or null when the gateway is not configured.
     */
    PaymentGatewayConfigurationService getGatewayConfigurationService(PaymentGatewayType gatewayType);
}
