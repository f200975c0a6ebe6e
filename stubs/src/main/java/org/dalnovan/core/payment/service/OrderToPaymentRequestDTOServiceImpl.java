// Stand-in for the framework's class of the same name: the bean blOrderToPaymentRequestDTOService.
package org.dalnovan.core.payment.service;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.dto.PaymentRequestDTO;
import org.dalnovan.core.payment.domain.PaymentTransaction;
import org.springframework.stereotype.Service;

@Service("blOrderToPaymentRequestDTOService")
public class OrderToPaymentRequestDTOServiceImpl implements OrderToPaymentRequestDTOService {

    @Override
    public PaymentRequestDTO translatePaymentTransaction(final Money amount, final PaymentTransaction transaction) {
        final PaymentRequestDTO request = new PaymentRequestDTO();
        request.setAmount(amount);
        request.setPaymentType(transaction.getOrderPayment().getType());
        request.setTransactionId(transaction.getId());
        return request;
    }
}
