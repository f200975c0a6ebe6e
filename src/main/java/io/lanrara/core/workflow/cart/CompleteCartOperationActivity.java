/*
 * Raises a webhook event after a cart item is added, updated or removed. It picks a wishlist or a
 * cart event type from the order status and the running processor. It is registered under the same
 * three processors as the fulfillment group verification, with higher priority numbers. It only
 * reads the seed order and item, and returns the context unchanged.
 */
package io.lanrara.core.workflow.cart;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.setting.workflow.cart.AddCartItem;
import io.lanrara.core.setting.workflow.cart.UpdateCartItem;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.CartEndpointType;
import io.lanrara.core.webhook.event.type.WishlistEndpointType;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.service.type.OrderStatusType;

@RegisterActivity(value = "completeCartOperationActivity",
        activities = {
                @RegisterActivity.Activity(processor = "addCartItem", priority = 8000),
                @RegisterActivity.Activity(processor = "updateCartItem", priority = 8000),
                @RegisterActivity.Activity(processor = "removeCartItem", priority = 7000)
        })
public class CompleteCartOperationActivity extends BaseActivity<ProcessContext<OrderOperationRequest>> {


    @Override
    public ProcessContext<OrderOperationRequest> execute(ProcessContext<OrderOperationRequest> context) throws Exception {
        Order order = context.getSeedData().getOrder();
        OrderItem orderItem = context.getSeedData().getOrderItem();
        // An order without a status raises no event, and statuses other than NAMED and IN_PROCESS
        // also fall through without one.
        if (order.getStatus() != null) {
            if (order.getStatus().equals(OrderStatusType.NAMED)) {
                // A NAMED order is handled as a wishlist, so the item change is published with a
                // wishlist endpoint type.
                WebhookCoreEvent.event(getWishlistEndpointType(),orderItem)
                        .raise();
            }
            else if (order.getStatus().equals(OrderStatusType.IN_PROCESS)) {
                WebhookCoreEvent.event(getCartEndpointType(),orderItem)
                        .raise();
            }
        }
        return context;
    }

    // Only the add processor name maps to WISHLIST_ITEM_ADDED; any other processor name, update
    // included, maps to WISHLIST_ITEM_REMOVED.
    private WishlistEndpointType getWishlistEndpointType() {
        return getProcessorName().equals(AddCartItem.PROCESSOR_NAME)
                ? WishlistEndpointType.WISHLIST_ITEM_ADDED
                : WishlistEndpointType.WISHLIST_ITEM_REMOVED;
    }

    // Add and update processor names map to their own event types, and any other name, such as the
    // remove processor, yields CART_ITEM_REMOVED.
    private CartEndpointType getCartEndpointType() {
        CartEndpointType cartEndpointType;
        if (getProcessorName().equals(AddCartItem.PROCESSOR_NAME)) {
            cartEndpointType = CartEndpointType.CART_ITEM_ADDED;
        } else if (getProcessorName().equals(UpdateCartItem.PROCESSOR_NAME)) {
            cartEndpointType = CartEndpointType.CART_ITEM_UPDATED;
        } else {
            cartEndpointType = CartEndpointType.CART_ITEM_REMOVED;
        }
        return cartEndpointType;
    }
}
