package org.dalnovan.core.checkout.service;

import io.lanrara.core.workflow.checkout.CheckoutResponse;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.core.order.domain.CheckoutOrder;

public interface CheckoutService {

    /**
     * Failures come back as an error inside the returned CheckoutResponse rather than as a thrown
     * exception.
     */
    public CheckoutResponse performCheckout(CheckoutOrder order, PaymentType paymentType);

    /**
     * 실제적인 결제 프로세스가 해당 메소드를 통해처리됩니다.
     * <p> checkoutService 에서 performCheckout 으로 호출됩니다. </p>
     */
    CheckoutResponse processingCheckoutWorkflow(CheckoutOrder order, CheckoutSeed seed, Object lockObject);
}
