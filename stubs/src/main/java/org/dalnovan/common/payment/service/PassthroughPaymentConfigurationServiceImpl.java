// Stand-in for the framework's passthrough payment gateway configuration, registered as blPassthroughPaymentConfigurationService.
package org.dalnovan.common.payment.service;

import org.springframework.stereotype.Service;

@Service("blPassthroughPaymentConfigurationService")
public class PassthroughPaymentConfigurationServiceImpl implements PaymentGatewayConfigurationService {
}
