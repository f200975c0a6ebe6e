// Stand-in for the framework's passthrough payment gateway configuration, registered as blPassthroughPaymentConfigurationService.
package org.dalnovan.common.payment.service;

import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentTransactionType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.payment.dto.PaymentGatewayRequestDTO;
import org.dalnovan.common.payment.dto.PaymentRequestDTO;
import org.dalnovan.common.payment.dto.PaymentResponseDTO;
import org.springframework.stereotype.Service;

@Service("blPassthroughPaymentConfigurationService")
public class PassthroughPaymentConfigurationServiceImpl implements PaymentGatewayConfigurationService, PaymentGatewayRollbackService {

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

    /**
     * A passthrough payment was taken outside the store, so its rollback is only recorded here.
     */
    @Override
    public PaymentGatewayRollbackService getRollbackService() {
        return this;
    }

    @Override
    public PaymentResponseDTO rollbackAuthorize(final PaymentRequestDTO request) {
        return rolledBack(request, PaymentTransactionType.REVERSE_AUTH);
    }

    @Override
    public PaymentResponseDTO rollbackAuthorizeAndCapture(final PaymentRequestDTO request) {
        return rolledBack(request, PaymentTransactionType.REFUND);
    }

    @Override
    public PaymentResponseDTO rollbackCapture(final PaymentRequestDTO request) {
        return rolledBack(request, PaymentTransactionType.REFUND);
    }

    protected PaymentResponseDTO rolledBack(final PaymentRequestDTO request, final PaymentTransactionType type) {
        final PaymentResponseDTO response = new PaymentResponseDTO();
        response.setAmount(request.getAmount());
        response.setPaymentType(request.getPaymentType());
        response.setPaymentTransactionType(type);
        response.setSuccessful(true);
        response.setRawResponse(type.getType() + " " + request.getAmount() + " of transaction " + request.getTransactionId());
        return response;
    }
}
