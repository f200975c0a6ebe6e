/*
 * Declares the endpoint types for review details being created, updated and deleted. Every
 * instance is bound to ReviewDetailImpl with the REVIEW_DETAIL_FIELDS and CUSTOMER_FIELDS groups.
 */
package io.lanrara.core.webhook.event.type;

import io.lanrara.common.webhook.event.type.WebhookEndpointType;

public class ReviewEndpointType extends WebhookEndpointType {
    /**
     * Order values start at 100010, well above the 1010–3080 range used by the order and claim
     * types.
     */
    public static final ReviewEndpointType REVIEW_CREATED
            = new ReviewEndpointType(100010, "REVIEW_CREATED", "Review detail created", "리뷰를 작성했을 때", "global.type.webhook.endpoint.type.review.detail.created");
    public static final ReviewEndpointType REVIEW_UPDATED
            = new ReviewEndpointType(100020, "REVIEW_UPDATED", "Review detail updated", "리뷰를 수정했을 때", "global.type.webhook.endpoint.type.review.detail.updated");
    public static final ReviewEndpointType REVIEW_DELETED
            = new ReviewEndpointType(100030, "REVIEW_DELETED", "Review detail deleted", "리뷰를 삭제했을 때", "global.type.webhook.endpoint.type.review.detail.deleted");

    public ReviewEndpointType(int order, String type, String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey, "org.dalnovan.core.rating.domain.ReviewDetailImpl", new String[]{"REVIEW_DETAIL_FIELDS", "CUSTOMER_FIELDS"});
    }
}
