// Stand-in for the framework's class of the same name: rolls back a gateway's transactions.
package org.dalnovan.common.payment.service;

import org.dalnovan.common.payment.dto.PaymentRequestDTO;
import org.dalnovan.common.payment.dto.PaymentResponseDTO;
import org.dalnovan.common.vendor.service.exception.PaymentException;

public interface PaymentGatewayRollbackService {

    PaymentResponseDTO rollbackAuthorize(PaymentRequestDTO request) throws PaymentException;

    PaymentResponseDTO rollbackAuthorizeAndCapture(PaymentRequestDTO request) throws PaymentException;

    PaymentResponseDTO rollbackCapture(PaymentRequestDTO request) throws PaymentException;
}
