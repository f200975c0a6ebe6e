// Stand-in for the framework's class of the same name: builds gateway requests from order payments.
package org.dalnovan.core.payment.service;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.dto.PaymentRequestDTO;
import org.dalnovan.core.payment.domain.PaymentTransaction;

public interface OrderToPaymentRequestDTOService {

    /**
     * A request for the given amount of the transaction, of its payment's type.
     */
    PaymentRequestDTO translatePaymentTransaction(Money amount, PaymentTransaction transaction);
}
