/*
 * Declares the two wishlist webhook event types, 7010 and 7020, as shared constants built through
 * one constructor.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class WishlistEndpointType extends WebhookEndpointType {
    public static final WishlistEndpointType WISHLIST_ITEM_ADDED
            = new WishlistEndpointType(7010, "WISHLIST_ITEM_ADDED", "Wishlist Item Added", "위시리스트에 상품이 담겼을 때", "global.type.webhook.endpoint.type.wishlist.item.added");
    public static final WishlistEndpointType WISHLIST_ITEM_REMOVED
            = new WishlistEndpointType(7020, "WISHLIST_ITEM_REMOVED", "Wishlist Item Removed", "위시리스트에서 상품이 빠졌을 때", "global.type.webhook.endpoint.type.wishlist.item.removed");

    /**
     * The payload is the order item, with its customer.
     */
    public WishlistEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        // Wishlist events name the order item class as their payload, with the item's and the
        // customer's field groups, so a wishlist entry is sent as an order item.
        super(order, type, friendlyType, description, messageKey, "org.dalnovan.core.order.domain.OrderItemImpl", new String[]{"ORDER_ITEM_FIELDS", "CUSTOMER_FIELDS"});
    }
}
