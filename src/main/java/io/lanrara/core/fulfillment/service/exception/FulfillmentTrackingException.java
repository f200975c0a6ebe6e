/*
 * Exception for fulfillment tracking failures that describes its error either by a
 * FulfillmentTrackingErrorType or by a ready-made ErrorDTO, and can carry a list of Long ids
 * attached through the fluent withTargets call. The plain message and cause constructors set
 * neither of the two, so getError then returns null.
 */
package io.lanrara.core.fulfillment.service.exception;

import io.lanrara.common.exception.error.ErrorBuilder;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.core.fulfillment.service.type.FulfillmentTrackingErrorType;

import java.util.List;

import org.dalnovan.common.exception.BroadleafException;

public class FulfillmentTrackingException extends BroadleafException {

    private static final long serialVersionUID = 1L;

    private List<Long> targets;
    private FulfillmentTrackingErrorType fulfillmentTrackingErrorType;
    private ErrorDTO error;

    /**
     * An explicit ErrorDTO takes precedence; otherwise one is built from the error type through
     * ErrorBuilder.
     */
    public ErrorDTO getError() {
        if (error != null) {
            return error;
        } else if (fulfillmentTrackingErrorType != null) {
            return ErrorBuilder.getError(fulfillmentTrackingErrorType);
        } else {
            return null;
        }
    }

    public FulfillmentTrackingException(FulfillmentTrackingErrorType fulfillmentTrackingErrorType) {
        // The type must be non-null, because its getType value becomes the exception message.
        super(fulfillmentTrackingErrorType.getType());
        this.fulfillmentTrackingErrorType = fulfillmentTrackingErrorType;
    }

    public FulfillmentTrackingException(ErrorDTO error) {
        super(error.getMessage());
        this.error = error;
    }

    public FulfillmentTrackingException(String message, Throwable cause) {
        super(message, cause);
    }

    public FulfillmentTrackingException(String message) {
        super(message);
    }

    public FulfillmentTrackingException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns this exception so targets can be attached within the same throw expression.
     */
    public FulfillmentTrackingException withTargets(List<Long> targets) {
        this.targets = targets;
        return this;
    }

    public List<Long> getTargets() {
        return targets;
    }

    public FulfillmentTrackingErrorType getFulfillmentTrackingErrorType() {
        return fulfillmentTrackingErrorType;
    }
}
