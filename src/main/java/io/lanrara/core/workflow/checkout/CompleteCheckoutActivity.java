package io.lanrara.core.workflow.checkout;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.checkout.request.IssueCheckoutNumber;

import java.time.LocalDateTime;
import java.time.ZoneId;

import org.apache.commons.lang.StringUtils;
import org.dalnovan.common.time.SystemTime;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.OrderStatusType;

/**
 * Runs last in the "checkout" processor, at priority 8000: submits the order. The checkout service
 * saves it after the run and publishes OrderSubmittedEvent with its number.
 */
@RegisterActivity(
        value = "completeCheckoutActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "checkout",
                        priority = 8000
                )
        }
)
public class CompleteCheckoutActivity extends BaseActivity<ProcessContext<CheckoutSeed>> {

    @Override
    public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) throws Exception {
        Order order = context.getSeedData().getOrder();
        order.setStatus(OrderStatusType.SUBMITTED);
        order.setSubmitDate(LocalDateTime.ofInstant(SystemTime.asDate().toInstant(), ZoneId.systemDefault()));
        // An order that already has a number keeps it.
        if (StringUtils.isBlank(order.getOrderNumber())) {
            // Numbered as a checkout is: four random characters and the time.
            order.setOrderNumber(IssueCheckoutNumber.getCheckoutNumber());
        }
        return context;
    }
}
