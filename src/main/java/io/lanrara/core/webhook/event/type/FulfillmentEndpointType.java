/*
 * Declares seven fulfillment webhook event types as shared constants, numbered 3010 to 3070 in
 * steps of ten. Each goes through the constructor, which fixes the class name and field groups, so
 * every fulfillment event carries the same payload shape; the constants differ only in number,
 * key, label, Korean description and message key.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class FulfillmentEndpointType extends WebhookEndpointType {

    public static final FulfillmentEndpointType FULFILLMENT_REQUESTED
            = new FulfillmentEndpointType(3010, "FULFILLMENT_REQUESTED", "Fulfillment Requested", "배송이 요청되었을 때", "global.type.webhook.endpoint.type.fulfillment.requested");
    public static final FulfillmentEndpointType FULFILLMENT_APPROVED
            = new FulfillmentEndpointType(3020, "FULFILLMENT_APPROVED", "Fulfillment Approved", "배송이 승인되었을 때", "global.type.webhook.endpoint.type.fulfillment.approved");
    public static final FulfillmentEndpointType FULFILLMENT_REJECTED
            = new FulfillmentEndpointType(3030, "FULFILLMENT_REJECTED", "Fulfillment Rejected", "배송 승인이 거절되었을 때", "global.type.webhook.endpoint.type.fulfillment.rejected");
    /**
     * Per its description, FULFILLED marks the start of delivery; DELIVERED, at 3050, marks its
     * end.
     */
    public static final FulfillmentEndpointType FULFILLMENT_FULFILLED
            = new FulfillmentEndpointType(3040, "FULFILLMENT_FULFILLED", "Fulfillment Fulfilled", "배송이 시작되었을 때", "global.type.webhook.endpoint.type.fulfillment.fulfilled");
    public static final FulfillmentEndpointType FULFILLMENT_DELIVERED
            = new FulfillmentEndpointType(3050, "FULFILLMENT_DELIVERED", "Fulfillment Delivered", "배송이 완료되었을 때", "global.type.webhook.endpoint.type.fulfillment.delivered");
    public static final FulfillmentEndpointType FULFILLMENT_CANCELLED
            = new FulfillmentEndpointType(3060, "FULFILLMENT_CANCELLED", "Fulfillment Cancelled", "배송이 취소되었을 때", "global.type.webhook.endpoint.type.fulfillment.cancelled");
    /**
     * COMPLETED's description says the order is confirmed, the step after delivery in the
     * numbering.
     */
    public static final FulfillmentEndpointType FULFILLMENT_COMPLETED
            = new FulfillmentEndpointType(3070, "FULFILLMENT_COMPLETED", "Fulfillment Completed", "주문이 확정되었을 때", "global.type.webhook.endpoint.type.fulfillment.completed");

    /**
     * The payload is the fulfillment group, with its customer.
     */
    public FulfillmentEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        // Unlike the cart and wishlist types, no item field group is listed, only the group's and
        // the customer's.
        super(order, type, friendlyType, description, messageKey, "org.dalnovan.core.order.domain.FulfillmentGroupImpl", new String[]{"FULFILLMENT_GROUP_FIELDS", "CUSTOMER_FIELDS"});
    }
}
