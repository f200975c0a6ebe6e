/*
 * Fills in a missing order name as the "checkout" step at priority 500. execute hands the seed
 * order to verifyOrderName, which acts only when the name is blank. It then uses the customer's
 * full name, or, if that is blank, the full name on the first fulfillment group's address. It
 * saves the order afterwards, and any exception on the way is printed and ignored, so a naming
 * failure does not stop the workflow.
 */
package io.lanrara.core.workflow.checkout;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;

import org.apache.commons.lang.StringUtils;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterActivity(
        value = "verifyCheckoutRequestActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "checkout",
                        priority = 500
                )
        }
)
public class VerifyCheckoutRequestActivity extends BaseActivity<ProcessContext<CheckoutSeed>> {

    @Autowired
    protected OrderService orderService;

    @Override
    public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) throws Exception {

        Order order = context.getSeedData().getOrder();

        verifyOrderName(order);
        return context;
    }

    private void verifyOrderName(Order order) {

        if (StringUtils.isBlank(order.getName())) {
            try {
                Customer customer = order.getCustomer();

                if (StringUtils.isBlank(customer.getFullName())) {
                    // Only the first fulfillment group is consulted; an order with none throws,
                    // and the catch below ignores it.
                    FulfillmentGroup fulfillmentGroup = order.getFulfillmentGroups().get(0);
                    order.setName(fulfillmentGroup.getAddress().getFullName());
                } else {
                    order.setName(customer.getFullName());
                }

                // The returned saved order is not kept, so the context still holds the instance
                // named above.
                orderService.save(order, false);
            } catch (Exception e) {
                //ignore because we just need to populate the order name.
                e.printStackTrace();
            }
        }
    }
}
