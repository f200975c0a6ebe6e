/*
 * Declares the endpoint types for each step of a return claim, from request through approval,
 * pickup, receipt and completion to rejection or termination. Each constant passes an order value,
 * a type code, a friendly English label, a description and a message key. The constructor then
 * adds the ClaimReturnImpl class name and the CLAIM_RETURN_FIELDS and CUSTOMER_FIELDS groups.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class ClaimReturnEndpointType extends WebhookEndpointType {
    /**
     * Order values run from 3010 to 3080 in steps of 10, in the listed sequence of steps. They sit
     * in their own band, apart from 1010–1030 for orders and 2010 for cancellation.
     */
    public static final ClaimReturnEndpointType CLAIM_RETURN_REQUESTED
            = new ClaimReturnEndpointType(3010, "CLAIM_RETURN_REQUESTED", "ClaimReturn requested", "반품이 신청되었을 때", "global.type.webhook.endpoint.type.claim.return.requested");
    public static final ClaimReturnEndpointType CLAIM_RETURN_REQUEST_CANCELLED
            = new ClaimReturnEndpointType(3020, "CLAIM_RETURN_REQUEST_CANCELLED", "ClaimReturn request is cancelled", "반품 신청을 취소했을 때", "global.type.webhook.endpoint.type.claim.return.request.cancelled");
    public static final ClaimReturnEndpointType CLAIM_RETURN_APPROVED
            = new ClaimReturnEndpointType(3030, "CLAIM_RETURN_APPROVED", "ClaimReturn approved", "반품 신청이 승인되었을 때", "global.type.webhook.endpoint.type.claim.return.approved");
    public static final ClaimReturnEndpointType CLAIM_RETURN_SENDBACK
            = new ClaimReturnEndpointType(3040, "CLAIM_RETURN_SENDBACK", "ClaimReturn's item is sendback", "반품 상품의 수거가 지시되었을 때", "global.type.webhook.endpoint.type.claim.return.sendback");
    public static final ClaimReturnEndpointType CLAIM_RETURN_RECEIVED
            = new ClaimReturnEndpointType(3050, "CLAIM_RETURN_RECEIVED", "ClaimReturn's item is received", "반품 상품의 수거가 완료되었을 때", "global.type.webhook.endpoint.type.claim.return.received");
    public static final ClaimReturnEndpointType CLAIM_RETURN_SUBMITTED
            = new ClaimReturnEndpointType(3060, "CLAIM_RETURN_SUBMITTED", "ClaimReturn submitted", "반품이 완료되었을 때", "global.type.webhook.endpoint.type.claim.return.submitted");
    public static final ClaimReturnEndpointType CLAIM_RETURN_REJECTED
            = new ClaimReturnEndpointType(3070, "CLAIM_RETURN_REJECTED", "ClaimReturn rejected", "반품이 거부되었을 때", "global.type.webhook.endpoint.type.claim.return.rejected");
    public static final ClaimReturnEndpointType CLAIM_RETURN_TERMINATED
            = new ClaimReturnEndpointType(3080, "CLAIM_RETURN_TERMINATED", "ClaimReturn terminated", "반품 중 오류가 있어 서비스가 중단되었을 때", "global.type.webhook.endpoint.type.claim.return.terminated");

    /**
     * Callers supply only the five descriptive values; the entity class name and field groups are
     * fixed here, so every instance of this type shares them.
     */
    public ClaimReturnEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey, "org.dalnovan.core.order.domain.ClaimReturnImpl", new String[]{"CLAIM_RETURN_FIELDS", "CUSTOMER_FIELDS"});
    }
}
