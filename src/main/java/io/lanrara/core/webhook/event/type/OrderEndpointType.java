/*
 * Declares the endpoint types for checkout orders: checkout started, submitted and reserved. The
 * constructor ties every instance to CheckoutOrderImpl and to five field groups.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class OrderEndpointType extends WebhookEndpointType {
    /**
     * The constant name includes STARTED, but the type code passed to the superclass is
     * "ORDER_CHECKOUT".
     */
    public static final OrderEndpointType ORDER_CHECKOUT_STARTED
            = new OrderEndpointType(1010, "ORDER_CHECKOUT", "Checkout Started", "주문서 작성이 시작되었을 때", "global.type.webhook.endpoint.type.order.checkout.started");
    public static final OrderEndpointType ORDER_SUBMITTED
            = new OrderEndpointType(1020, "ORDER_SUBMITTED", "Order Submitted", "주문이 완료되었을 때", "global.type.webhook.endpoint.type.order.submitted");
    public static final OrderEndpointType ORDER_RESERVED
            = new OrderEndpointType(1030, "ORDER_RESERVED", "Order Reserved", "매장 예약이 완료되었을 때", "global.type.webhook.endpoint.type.order.reserved");

    /**
     * The field groups cover the order, customer, items, payments and fulfillment groups, the same
     * kinds of objects the CheckoutOrder overload of WebhookCoreEvent.event attaches.
     */
    public OrderEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey, "org.dalnovan.core.order.domain.CheckoutOrderImpl", new String[]{"ORDER_FIELDS", "CUSTOMER_FIELDS", "ORDER_ITEM_FIELDS", "ORDER_PAYMENT_FIELDS", "FULFILLMENT_GROUP_FIELDS"});
    }
}
