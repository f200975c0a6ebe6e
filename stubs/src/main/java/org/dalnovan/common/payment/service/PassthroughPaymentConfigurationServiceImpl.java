// Stand-in for the framework's passthrough payment gateway configuration, registered as blPassthroughPaymentConfigurationService.
package org.dalnovan.common.payment.service;

import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.payment.dto.PaymentGatewayRequestDTO;
import org.springframework.stereotype.Service;

@Service("blPassthroughPaymentConfigurationService")
public class PassthroughPaymentConfigurationServiceImpl implements PaymentGatewayConfigurationService {

    @Override
    public PaymentGatewayType getGatewayType() {
        return PaymentGatewayType.PASSTHROUGH;
    }

    @Override
    public PaymentGatewayRequestDTO getPaymentGatewayRequestDTO(final PaymentType paymentType) {
        final PaymentGatewayRequestDTO request = new PaymentGatewayRequestDTO();
        request.setGatewayType(getGatewayType());
        request.setPaymentType(paymentType);
        return request;
    }
}
