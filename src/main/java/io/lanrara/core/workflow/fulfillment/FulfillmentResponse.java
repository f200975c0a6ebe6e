/*
 * Exposes the fulfillment group that a workflow result concerns.
 */
package io.lanrara.core.workflow.fulfillment;

import org.dalnovan.core.order.domain.FulfillmentGroup;

public interface FulfillmentResponse {
    FulfillmentGroup getFulfillmentGroup();
}
