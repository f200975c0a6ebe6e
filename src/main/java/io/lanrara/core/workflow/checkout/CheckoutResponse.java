package io.lanrara.core.workflow.checkout;

import io.lanrara.common.exception.error.ErrorDTO;

import org.dalnovan.common.payment.dto.PaymentGatewayRequestDTO;
import org.dalnovan.core.order.domain.Order;

/**
 * What a checkout answers: the order, the request for the payment gateway when one is to be
 * called, or the error that stopped it.
 */
public interface CheckoutResponse {

    Order getOrder();

    PaymentGatewayRequestDTO getPaymentGatewayRequestDTO();

    ErrorDTO getErrorDTO();
}
