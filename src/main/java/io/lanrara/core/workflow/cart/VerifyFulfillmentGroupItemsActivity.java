/*
 * Runs the fulfillment group item strategy's verification on the cart request for the add, update
 * and remove processors. The strategy may return a different request object, so its result
 * replaces the seed data that later activities read.
 */
package io.lanrara.core.workflow.cart;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;

import javax.annotation.Resource;

import org.dalnovan.core.order.strategy.FulfillmentGroupItemStrategy;

@RegisterActivity(value = "verifyFulfillmentGroupItemsActivity",
        activities = {
                @RegisterActivity.Activity(processor = "addCartItem", priority = 7000),
                @RegisterActivity.Activity(processor = "updateCartItem", priority = 7000),
                @RegisterActivity.Activity(processor = "removeCartItem", priority = 6000)
        })
public class VerifyFulfillmentGroupItemsActivity extends BaseActivity<ProcessContext<OrderOperationRequest>> {

    // Injected by bean name; the add-only fulfillment group activity uses the same strategy bean.
    @Resource(name = "blFulfillmentGroupItemStrategy")
    protected FulfillmentGroupItemStrategy fgItemStrategy;

    @Override
    public ProcessContext<OrderOperationRequest> execute(ProcessContext<OrderOperationRequest> context) throws Exception {
        OrderOperationRequest request = context.getSeedData();
        request = fgItemStrategy.verify(request);
        context.setSeedData(request);
        return context;
    }

}
