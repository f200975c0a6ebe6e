/*
 * Exception carrying one error type; getErrorType casts it back, so building it with any ErrorType
 * other than RewardCreditErrorType makes that call fail with ClassCastException.
 */
package io.lanrara.core.reward.service.exception;

import io.lanrara.common.exception.ErrorTypeException;
import io.lanrara.common.exception.error.ErrorType;

public class RewardCreditException extends ErrorTypeException {

    public RewardCreditException(ErrorType errorType) {
        super(errorType);
    }

    public RewardCreditErrorType getErrorType() {
        return (RewardCreditErrorType) super.getErrorType();
    }
}
