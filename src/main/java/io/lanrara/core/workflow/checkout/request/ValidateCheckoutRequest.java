/*
 * Runs first in "checkoutRequest" at priority 100 and ends the workflow early by throwing
 * WorkflowException. It throws NO_ORDER unless the seed order is a CheckoutOrder in CHECKOUT
 * status. It throws PASS_THROUGH_SUBMIT when nothing remains to pay, and PAYMENT_TYPE_IS_NEEDED
 * when no payment type is set. Only an order passing all three checks returns the context
 * unchanged.
 */
package io.lanrara.core.workflow.checkout.request;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.payment.service.PaymentGatewayConfigurationServiceProvider;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

@RegisterActivity(
        value = "validateCheckoutRequestActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "checkoutRequest",
                        priority = 100
                )
        }
)
public class ValidateCheckoutRequest extends BaseActivity<ProcessContext<CheckoutSeed>> {

    @Autowired(required = false)
    @Qualifier("blPaymentGatewayConfigurationServiceProvider")
    protected PaymentGatewayConfigurationServiceProvider paymentConfigurationServiceProvider;

    @Override
    public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) throws Exception {

        Order order = context.getSeedData().getOrder();

        // Short-circuiting means getStatus is called only on a non-null CheckoutOrder, and the
        // later cast relies on this check.
        if (order == null || !(order instanceof CheckoutOrder) || !order.getStatus().equals(OrderStatusType.CHECKOUT)) {
            throw new WorkflowException(WorkflowErrorType.NO_ORDER);
        }

        // 결제할 금액이 없으면 결제 없이 제출 단계로 넘긴다.
        if (order.getTotalAfterAppliedPayments().isZero()
                || (StringUtils.isNotBlank(((CheckoutOrder) order).getCheckoutNumber())
                && order.getTotalAfterAppliedPayments().isZero())) {
            // Any zero remaining total comes here, with or without a checkout number; an order
            // with an amount still due goes on to the payment type check.
            throw new WorkflowException(WorkflowErrorType.PASS_THROUGH_SUBMIT);
        }

        // A payment type is demanded only when money is due, because the zero-total case has
        // already left.
        if (context.getSeedData().getPaymentType() == null) {
            throw new WorkflowException(WorkflowErrorType.PAYMENT_TYPE_IS_NEEDED);
        }

        return context;
    }
}
