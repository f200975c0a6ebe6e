/*
 * Removes the checked-out items from the customer's cart as the "checkout" workflow step at
 * priority 7000. execute reads the checkout order and skips orders created with the PDP type. For
 * every other order it parses the order's checkout parameters into item ids and loads the
 * customer's cart. It then removes each cart item whose id is among the parsed ids. Any exception
 * is logged as a warning and swallowed, so the workflow goes on with the same context.
 */
package io.lanrara.core.workflow.checkout;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.order.service.type.CheckoutCreateType;

@RegisterActivity(
        value = "removeCartItemActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "checkout",
                        priority = 7000
                )
        }
)
public class RemoveCartItemActivity extends BaseActivity<ProcessContext<CheckoutSeed>> {

    private static final Logger log = Logger.getLogger(RemoveCartItemActivity.class.getName());

    @Resource(name = "blOrderService")
    protected OrderService orderService;

    @Override
    public ProcessContext<CheckoutSeed> execute(final ProcessContext<CheckoutSeed> context) throws Exception {
        try {
            CheckoutOrder order = (CheckoutOrder) context.getSeedData().getOrder();

            // Only orders not created from PDP lead to cart cleanup.
            if (!CheckoutCreateType.PDP.equals(order.getCheckoutCreatedType())) {
                String checkoutParameters = order.getCheckoutParameters();
                Map<Long, Integer> originCheckoutOrderItems = getOriginCheckoutOrderItem(checkoutParameters);

                Order cart = orderService.findCartForCustomer(order.getCustomer());

                Set<Long> removeTargetIds = getRemoveTargetItems(originCheckoutOrderItems, cart.getOrderItems());

                // Each id in the set is removed from the cart by its own service call, one item
                // per call.
                for (Long removeTargetId : CollectionUtils.emptyIfNull(removeTargetIds)) {
                    orderService.removeItem(cart.getId(), removeTargetId, true);
                }
            }
        } catch (Exception e) {
            // Failures in parsing, cart lookup or removal end up here, so a bad parameter string
            // or a missing cart never stops checkout.
            log.warning("Cart Remove Fail. Nothing to do");
        }

        return context;
    }

    // Intersects the parsed ids with the cart's item ids, e.g. parsed {12, 15} and cart items 12,
    // 20 give {12}. An empty map gives an empty set, and a null cart list is treated as empty.
    private Set<Long> getRemoveTargetItems(Map<Long, Integer> originCheckoutOrderItems, List<OrderItem> cartItems) {
        Set<Long> removeTargetIds = new HashSet<>();

        if (MapUtils.isNotEmpty(originCheckoutOrderItems)) {
            originCheckoutOrderItems.forEach((key, value) -> CollectionUtils
                    .emptyIfNull(cartItems).stream()
                    .filter(cartItem -> key.equals(cartItem.getId()))
                    .map(OrderItem::getId)
                    .forEach(removeTargetIds::add));
        }

        return removeTargetIds;
    }

    // Expects "id-quantity" pairs separated by commas, e.g. "12-3,15-1" gives {12=3, 15=1}. A
    // repeated id keeps its last quantity, and a malformed pair throws, which execute catches.
    private Map<Long, Integer> getOriginCheckoutOrderItem(String checkoutParameters) {
        Map<Long, Integer> originCheckoutOrderItems = new HashMap<>();

        for (String checkoutParameter : StringUtils.split(checkoutParameters, ",")) {
            Long orderItemId = Long.valueOf(StringUtils.split(checkoutParameter, "-")[0]);
            Integer quantity = Integer.valueOf(StringUtils.split(checkoutParameter, "-")[1]);
            originCheckoutOrderItems.put(orderItemId, quantity);
        }

        return originCheckoutOrderItems;
    }
}
