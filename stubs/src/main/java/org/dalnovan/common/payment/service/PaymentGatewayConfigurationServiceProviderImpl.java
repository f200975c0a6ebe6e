// Stand-in for the framework's class of the same name: the bean blPaymentGatewayConfigurationServiceProvider, over blPaymentGatewayConfigurationServices.
package org.dalnovan.common.payment.service;

import java.util.List;

import javax.annotation.Resource;

import org.dalnovan.common.payment.PaymentGatewayType;
import org.springframework.stereotype.Service;

@Service("blPaymentGatewayConfigurationServiceProvider")
public class PaymentGatewayConfigurationServiceProviderImpl implements PaymentGatewayConfigurationServiceProvider {

    @Resource(name = "blPaymentGatewayConfigurationServices")
    protected List<PaymentGatewayConfigurationService> gatewayConfigurationServices;

    @Override
    public PaymentGatewayConfigurationService getGatewayConfigurationService(final PaymentGatewayType gatewayType) {
        return gatewayConfigurationServices.stream().filter(service -> service.getGatewayType() == gatewayType).findFirst().orElse(null);
    }
}
