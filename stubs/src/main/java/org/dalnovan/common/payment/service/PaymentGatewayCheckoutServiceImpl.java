// Stand-in for the framework's class of the same name: the bean blPaymentGatewayCheckoutService.
package org.dalnovan.common.payment.service;

import javax.annotation.Resource;

import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.service.OrderPaymentService;
import org.springframework.stereotype.Service;

@Service("blPaymentGatewayCheckoutService")
public class PaymentGatewayCheckoutServiceImpl implements PaymentGatewayCheckoutService {

    @Resource(name = "blOrderPaymentService")
    protected OrderPaymentService orderPaymentService;

    @Override
    public void markPaymentAsInvalid(final Long orderPaymentId) {
        final OrderPayment payment = orderPaymentService.readPaymentById(orderPaymentId);
        if (payment != null) {
            orderPaymentService.delete(payment);
        }
    }
}
