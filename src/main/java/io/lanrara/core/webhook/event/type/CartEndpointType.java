/*
 * Declares the cart webhook event types as shared constants, each passing an order number, a type
 * key, an English label, a Korean description and a message key to the base type.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class CartEndpointType extends WebhookEndpointType {
    public static final CartEndpointType CART_ITEM_ADDED
            = new CartEndpointType(6010, "CART_ITEM_ADDED", "Cart Item Added", "장바구니에 상품이 담겼을 때", "global.type.webhook.endpoint.type.cart.item.added");
    public static final CartEndpointType CART_ITEM_UPDATED
            = new CartEndpointType(6020, "CART_ITEM_UPDATED", "Cart Item Updated", "장바구니 상품이 변경되었을 때", "global.type.webhook.endpoint.type.cart.item.updated");
    public static final CartEndpointType CART_ITEM_REMOVED
            = new CartEndpointType(6030, "CART_ITEM_REMOVED", "Cart Item Removed", "장바구니에서 상품이 빠졌을 때", "global.type.webhook.endpoint.type.cart.item.removed");

    /**
     * The payload is the cart order, with its customer.
     */
    public CartEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        // Every cart constant gets the same class name and the field groups for the order, its
        // customer and its items; only the five constructor arguments vary.
        super(order, type, friendlyType, description, messageKey, "org.dalnovan.core.order.domain.OrderImpl", new String[]{"ORDER_FIELDS", "CUSTOMER_FIELDS", "ORDER_ITEM_FIELDS"});
    }
}
