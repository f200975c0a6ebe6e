/*
 * Registered in the "pricing" processor at priority 5000, it prices each fulfillment group and
 * rolls the results up to the order. Groups without a shipping override are recalculated by the
 * fulfillment pricing service. Every non-null group's fulfillment price and discriminate price are
 * then added to two running totals in the order's currency, and both totals are written to the
 * order.
 */
package io.lanrara.core.workflow.pricing;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;

import java.math.BigDecimal;

import javax.annotation.Resource;

import org.dalnovan.common.currency.util.BroadleafCurrencyUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.pricing.service.FulfillmentPricingService;

@RegisterActivity(
        value = "fulfillmentGroupPricingActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "pricing",
                        priority = 5000)
        }
)
public class FulfillmentGroupPricingActivity
        extends BaseActivity<ProcessContext<Order>> {

    @Resource(name = "blFulfillmentPricingService")
    private FulfillmentPricingService fulfillmentPricingService;

    @Override
    public ProcessContext<Order> execute(ProcessContext<Order> context) throws Exception {

        Order order = context.getSeedData();

        // Both totals start at zero in the order's currency, so an order with no groups gets zero
        // totals rather than leaving old ones.
        Money totalFulfillmentCharges = BroadleafCurrencyUtils.getMoney(BigDecimal.ZERO, order.getCurrency());
        Money totalDiscriminatePrices = BroadleafCurrencyUtils.getMoney(BigDecimal.ZERO, order.getCurrency());

        //price each fulfillment group
        for (FulfillmentGroup fulfillmentGroup : order.getFulfillmentGroups()) {
            // Null entries in the group list are skipped.
            if (fulfillmentGroup != null) {
                // Overridden groups keep their existing price and are not recalculated, but they
                // still count toward the totals.
                if (!fulfillmentGroup.getShippingOverride()) {
                    // The returned group is used for the totals. The loop variable is reassigned,
                    // but the order's list entry is not replaced here.
                    fulfillmentGroup = fulfillmentPricingService.calculateCostForFulfillmentGroup(fulfillmentGroup);
                }
                // Each price that is set is added to its total. For example, fulfillment prices
                // 5.00 and 3.00 on two groups give a total of 8.00.
                if (fulfillmentGroup.getFulfillmentPrice() != null) {
                    totalFulfillmentCharges = totalFulfillmentCharges.add(fulfillmentGroup.getFulfillmentPrice());
                }
                // Discriminate prices are summed the same way, and a group with none adds nothing.
                if (fulfillmentGroup.getDiscriminatePrice() != null) {
                    totalDiscriminatePrices = totalDiscriminatePrices.add(fulfillmentGroup.getDiscriminatePrice());
                }
            }
        }

        // Both totals are set on the order, replacing any earlier values.
        order.setTotalFulfillmentCharges(totalFulfillmentCharges);
        order.setTotalDiscriminatePrice(totalDiscriminatePrices);

        context.setSeedData(order);

        return context;
    }
}
