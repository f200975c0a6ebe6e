// Stand-in for the framework's class of the same name: the configuration of one payment gateway.
package org.dalnovan.common.payment.service;

public interface PaymentGatewayConfigurationService {
}
