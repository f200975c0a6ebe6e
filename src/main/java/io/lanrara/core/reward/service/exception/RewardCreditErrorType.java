/*
 * Defines the reward-credit error codes as fixed constant instances, each carrying a code, a short
 * label, a Korean description, a message key and an HTTP status. A caller picks one constant and
 * passes it to RewardCreditException, which hands it back typed through getErrorType.
 */
package io.lanrara.core.reward.service.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

public class RewardCreditErrorType extends EnumType<RewardCreditErrorType> implements ErrorType {

    public static final RewardCreditErrorType NO_CUSTOMER = new RewardCreditErrorType("NO_CUSTOMER", "There is no customer", "보상 처리할 대상 고객 정보가 존재하지 않습니다.", "global.type.reward.credit.error.type.no.customer", HttpStatus.BAD_REQUEST);
    public static final RewardCreditErrorType NO_REWARD = new RewardCreditErrorType("NO_REWARD", "There is no customer", "보상 처리 시 적용할 대상 보상 정보가 존재하지 않습니다.", "global.type.reward.credit.error.type.no.reward", HttpStatus.BAD_REQUEST);
    public static final RewardCreditErrorType NO_REWARD_AMOUNT = new RewardCreditErrorType("NO_REWARD_AMOUNT", "There is no customer", "보상 금액이 설정되지 않았습니다.", "global.type.reward.credit.error.type.no.reward.amount", HttpStatus.BAD_REQUEST);

    private int status;

    public RewardCreditErrorType(String type, String friendlyType, String description, String messageKey, HttpStatus status) {
        super(1, type, friendlyType, description, messageKey);

        // Only the numeric code is kept, so BAD_REQUEST is stored as 400 and getStatus returns
        // that int rather than the HttpStatus value.
        this.status = status.value();
    }

    public int getStatus() {
        return status;
    }
}
