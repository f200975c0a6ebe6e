/*
 * Registered in the "pricing" processor at priority 6000, it passes the order to the shipping
 * offer service to review its offers. It then sets the same order back as the context's seed data.
 */
package io.lanrara.core.workflow.pricing;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;

import javax.annotation.Resource;

import org.dalnovan.core.offer.service.ShippingOfferService;
import org.dalnovan.core.order.domain.Order;

@RegisterActivity(
        value = "shippingOfferActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "pricing",
                        priority = 6000
                )
        }
)
public class ShippingOfferActivity extends BaseActivity<ProcessContext<Order>> {

    @Resource(name = "blShippingOfferService")
    private ShippingOfferService shippingOfferService;

    @Override
    public ProcessContext<Order> execute(ProcessContext<Order> context) throws Exception {
        Order order = context.getSeedData();

        shippingOfferService.reviewOffers(order);

        // update seed data
        context.setSeedData(order);

        return context;
    }
}
