/*
 * Holds the state of one checkout run: the order and user-defined fields are given at creation,
 * while activities fill in the payment type, the gateway request or an error. The same object is
 * the run's seed and, through CheckoutResponse, what the caller reads afterwards.
 */
package io.lanrara.core.workflow.checkout;

import io.lanrara.common.exception.error.ErrorDTO;

import java.util.Map;

import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.payment.dto.PaymentGatewayRequestDTO;
import org.dalnovan.core.order.domain.Order;

/**
 * The seed of the checkout workflows, handed back to the caller as their response.
 */
public class CheckoutSeed implements CheckoutResponse {

    protected Order order;

    /**
     * The only final field; the map is stored as passed, without a copy.
     */
    protected final Map<String, Object> userDefinedFields;

    protected PaymentType paymentType;

    protected PaymentGatewayRequestDTO paymentGatewayRequestDTO;

    protected ErrorDTO errorDTO;

    public CheckoutSeed(final Order order, final Map<String, Object> userDefinedFields) {
        this.order = order;
        this.userDefinedFields = userDefinedFields;
    }

    /**
     * Sets the error on this seed and returns it.
     */
    public CheckoutSeed withErrorDTO(final ErrorDTO errorDTO) {
        // Replaces any earlier error and leaves the order and payment fields as they are.
        this.errorDTO = errorDTO;
        return this;
    }

    @Override
    public Order getOrder() {
        return order;
    }

    /**
     * Replaces the order that getOrder later hands to the caller.
     */
    public void setOrder(final Order order) {
        this.order = order;
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(final PaymentType paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public PaymentGatewayRequestDTO getPaymentGatewayRequestDTO() {
        return paymentGatewayRequestDTO;
    }

    public void setPaymentGatewayRequestDTO(final PaymentGatewayRequestDTO paymentGatewayRequestDTO) {
        this.paymentGatewayRequestDTO = paymentGatewayRequestDTO;
    }

    @Override
    public ErrorDTO getErrorDTO() {
        return errorDTO;
    }
}
