/*
 * Exception for fulfillment failures that can carry a FulfillmentResponse describing the failed
 * fulfillment, supplied either to a constructor or later through the setter; the no-argument and
 * message-only constructors leave it null.
 */
package io.lanrara.core.fulfillment.service.exception;

import io.lanrara.core.workflow.fulfillment.FulfillmentResponse;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;

import org.dalnovan.common.exception.BroadleafException;

public class FulfillmentException extends BroadleafException {

    private static final long serialVersionUID = 1L;

    private FulfillmentResponse fulfillmentResponse;

    public FulfillmentException() {
    }

    public FulfillmentException(String message) {
        super(message);
    }

    public FulfillmentException(String message, FulfillmentSeed fulfillmentSeed) {
        super(message);
        // A FulfillmentSeed is stored in the FulfillmentResponse field, so getFulfillmentResponse
        // returns that same seed object, or null when the seed argument was null.
        this.fulfillmentResponse = fulfillmentSeed;
    }

    public FulfillmentException(Throwable cause, FulfillmentSeed fulfillmentSeed) {
        super(cause);
        this.fulfillmentResponse = fulfillmentSeed;
    }

    public FulfillmentException(String message, Throwable cause, FulfillmentSeed fulfillmentSeed) {
        super(message, cause);
        this.fulfillmentResponse = fulfillmentSeed;
    }

    public FulfillmentResponse getFulfillmentResponse() {
        return fulfillmentResponse;
    }

    public void setFulfillmentResponse(FulfillmentResponse fulfillmentResponse) {
        this.fulfillmentResponse = fulfillmentResponse;
    }
}
