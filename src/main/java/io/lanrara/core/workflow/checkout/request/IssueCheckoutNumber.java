/*
 * Gives a checkout order a checkout number as the "checkoutRequest" step at priority 200, between
 * validation and the gateway step. An order that already has a number is left alone. Otherwise a
 * new number is built, the order is saved, and the saved instance replaces the seed's order.
 */
package io.lanrara.core.workflow.checkout.request;

import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.type.RandomCharEnumType;
import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;

import org.apache.commons.lang.StringUtils;
import org.dalnovan.common.time.SystemTime;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.service.OrderService;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(
        value = "issueCheckoutNumberActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "checkoutRequest",
                        priority = 200
                )
        }
)
public class IssueCheckoutNumber extends BaseActivity<ProcessContext<CheckoutSeed>> {

    private static final String DEFAULT_CHECKOUT_NUMBER_PREFIX = "SHOP";

    @Autowired
    protected OrderService orderService;

    @Override
    public ProcessContext<CheckoutSeed> execute(ProcessContext<CheckoutSeed> context) throws Exception {

        CheckoutOrder order = (CheckoutOrder) context.getSeedData().getOrder();
        if (StringUtils.isBlank(order.getCheckoutNumber())) {
            order.setCheckoutNumber(getCheckoutNumber());
            // Storing the saved order back into the seed lets later steps see the persisted
            // instance.
            order = (CheckoutOrder) this.orderService.save(order, false);
            context.getSeedData().setOrder(order);
        }
        return context;
    }

    // The number is four random characters, or "SHOP" when the random generator's algorithm is
    // missing, followed by the system time. With the single "S", milliseconds print without
    // padding: 7 ms adds "7" and 123 ms adds "123". The full number therefore runs from 19 to 21
    // characters.
    public static String getCheckoutNumber() {
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 4, false));
        } catch (NoSuchAlgorithmException e) {
            sb.append(DEFAULT_CHECKOUT_NUMBER_PREFIX);
        }
        sb.append(new SimpleDateFormat("yyyyMMddHHmmssS").format(SystemTime.asDate()));

        return sb.toString();
    }
}
