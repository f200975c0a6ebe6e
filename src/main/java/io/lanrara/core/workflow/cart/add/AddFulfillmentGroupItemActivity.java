/*
 * Lets the fulfillment group item strategy react to a newly added cart item, and runs only in the
 * addCartItem processor at priority 5000.
 */
package io.lanrara.core.workflow.cart.add;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.cart.OrderOperationRequest;

import javax.annotation.Resource;

import org.dalnovan.core.order.strategy.FulfillmentGroupItemStrategy;

@RegisterActivity(value = "addFulfillmentGroupItemActivity",
        activities = @RegisterActivity.Activity(processor = "addCartItem", priority = 5000))
public class AddFulfillmentGroupItemActivity extends BaseActivity<ProcessContext<OrderOperationRequest>> {

    @Resource(name = "blFulfillmentGroupItemStrategy")
    protected FulfillmentGroupItemStrategy fgItemStrategy;

    @Override
    public ProcessContext<OrderOperationRequest> execute(ProcessContext<OrderOperationRequest> context) throws Exception {
        OrderOperationRequest request = context.getSeedData();
        // The returned request is stored back as seed data because the strategy may hand back a
        // different object from the one it received.
        request = fgItemStrategy.onItemAdded(request);
        context.setSeedData(request);
        return context;
    }

}
