/*
 * Serializable pair of a fulfillment group item id and an error message. FulfillmentSeed gathers
 * these in its error list.
 */
package io.lanrara.core.workflow.fulfillment;

import java.io.Serializable;

public class FulfillmentErrorItem implements Serializable {

    protected Long fulfillmentGroupItemId;

    protected String errorMessage;

    public Long getFulfillmentGroupItemId() {
        return fulfillmentGroupItemId;
    }

    public void setFulfillmentGroupItemId(Long fulfillmentGroupItemId) {
        this.fulfillmentGroupItemId = fulfillmentGroupItemId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
