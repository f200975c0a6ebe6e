/*
 * Publishes the payment gateway configuration services and the tax providers as list beans: the
 * gateway list holds only the injected passthrough configuration service, and the tax provider
 * list starts empty.
 */
package io.lanrara.core;

import java.util.ArrayList;
import java.util.List;

import org.dalnovan.common.payment.service.PaymentGatewayConfigurationService;
import org.dalnovan.core.pricing.service.tax.provider.TaxProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.stereotype.Component;

@Component
public class PaymentSettings {

    @Autowired
    protected PaymentGatewayConfigurationService blPassthroughPaymentConfigurationService;

    @Bean
    public List<PaymentGatewayConfigurationService> blPaymentGatewayConfigurationServices() {
        // The list holds exactly one entry, the autowired passthrough service, which must exist
        // because that injection is required.
        final List<PaymentGatewayConfigurationService> paymentGatewayConfigurationServices = new ArrayList<>();
        paymentGatewayConfigurationServices.add(blPassthroughPaymentConfigurationService);
        return paymentGatewayConfigurationServices;
    }

    @Bean
    public List<TaxProvider> blTaxProviders() {
        return new ArrayList<>();
    }
}
