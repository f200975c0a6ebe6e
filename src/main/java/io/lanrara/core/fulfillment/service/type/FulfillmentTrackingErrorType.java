/*
 * Defines three error types for fulfillment status syncs: no target, unchanged status and failed
 * update. Each carries an order, a code, a display name, a description and an HTTP status. The
 * status is turned into a number once in the constructor and returned by getStatus.
 */
package io.lanrara.core.fulfillment.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Why a fulfillment status sync was refused or failed, with the HTTP status to answer with.
 */
public class FulfillmentTrackingErrorType extends EnumType<FulfillmentTrackingErrorType> implements ErrorType {

    public static final FulfillmentTrackingErrorType NO_TRACKING_TARGET = new FulfillmentTrackingErrorType(1, "NO_TRACKING_TARGET",
            "No tracking target", "상태를 동기화할 배송묶음이 없습니다.", HttpStatus.BAD_REQUEST);
    public static final FulfillmentTrackingErrorType STATUSES_ARE_EQUALS = new FulfillmentTrackingErrorType(2, "STATUSES_ARE_EQUALS",
            "Statuses are equal", "변경 전후의 배송 상태가 같습니다.", HttpStatus.BAD_REQUEST);
    public static final FulfillmentTrackingErrorType FAILED_TO_UPDATE = new FulfillmentTrackingErrorType(3, "FAILED_TO_UPDATE",
            "Failed to update", "배송묶음 상태를 변경하지 못했습니다.", HttpStatus.INTERNAL_SERVER_ERROR);

    /**
     * Kept as the plain status number: BAD_REQUEST becomes 400 and INTERNAL_SERVER_ERROR becomes
     * 500.
     */
    private final int status;

    /**
     * The description goes to the enum base together with a null last argument, and only the
     * status is kept in this class.
     */
    public FulfillmentTrackingErrorType(int order, String type, String friendlyType, String description, HttpStatus status) {
        super(order, type, friendlyType, description, null);
        this.status = status.value();
    }

    @Override
    public int getStatus() {
        return status;
    }
}
