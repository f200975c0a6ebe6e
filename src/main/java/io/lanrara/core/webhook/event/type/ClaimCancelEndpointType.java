/*
 * Defines ORDER_CANCELED, the single cancellation endpoint type. The constructor binds every
 * instance to ClaimImpl and to the CLAIM_CANCEL_FIELDS and CUSTOMER_FIELDS field groups.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class ClaimCancelEndpointType extends WebhookEndpointType {
    public static final ClaimCancelEndpointType ORDER_CANCELED
            = new ClaimCancelEndpointType(2010, "ORDER_CANCELED", "Order cancelled", "주문 상품이 취소 되었을 때", "global.type.webhook.endpoint.type.order.cancelled");

    public ClaimCancelEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey, "org.dalnovan.core.order.domain.ClaimImpl", new String[]{"CLAIM_CANCEL_FIELDS", "CUSTOMER_FIELDS"});
    }
}
