package io.lanrara.core.workflow.checkout;

import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.type.RandomCharEnumType;
import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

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

    private static final String DEFAULT_ORDER_NUMBER_PREFIX = "SHOP";

    @Override
    public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) throws Exception {
        Order order = context.getSeedData().getOrder();
        Date submitDate = SystemTime.asDate();

        order.setStatus(OrderStatusType.SUBMITTED);
        order.setSubmitDate(LocalDateTime.ofInstant(submitDate.toInstant(), ZoneId.systemDefault()));
        // An order that already has a number keeps it.
        if (StringUtils.isBlank(order.getOrderNumber())) {
            order.setOrderNumber(getOrderNumber(submitDate));
        }
        return context;
    }

    // Built like the checkout number of IssueCheckoutNumber: four random characters followed by the
    // submit time down to milliseconds.
    private String getOrderNumber(Date submitDate) {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 4, false));
        } catch (NoSuchAlgorithmException e) {
            sb.append(DEFAULT_ORDER_NUMBER_PREFIX);
        }
        sb.append(new SimpleDateFormat("yyyyMMddHHmmssS").format(submitDate));

        return sb.toString();
    }
}
