/*
 * Defines the reasons a workflow stops, as shared constants, each with the HTTP status it should
 * be answered with. getStatus exposes that status to the ErrorType contract. A WorkflowException
 * built from one of these constants turns it into its error through ErrorBuilder.
 */
package io.lanrara.common.workflow.exception;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.exception.error.ErrorType;

import org.springframework.http.HttpStatus;

/**
 * Why a workflow stopped, with the HTTP status to answer with.
 */
public class WorkflowErrorType extends EnumType<WorkflowErrorType> implements ErrorType {

    public static final WorkflowErrorType NO_ORDER = new WorkflowErrorType("NO_ORDER", "No order", "결제할 주문이 없습니다.", HttpStatus.BAD_REQUEST);
    /**
     * The only constant with 200 OK, so a stop of this type maps to a success status rather than
     * an error status.
     */
    public static final WorkflowErrorType PASS_THROUGH_SUBMIT = new WorkflowErrorType("PASS_THROUGH_SUBMIT", "Pass through submit", "결제할 금액이 없어 바로 주문을 완료합니다.", HttpStatus.OK);
    public static final WorkflowErrorType PAYMENT_TYPE_IS_NEEDED = new WorkflowErrorType("PAYMENT_TYPE_IS_NEEDED", "Payment type is needed", "결제 수단이 필요합니다.", HttpStatus.BAD_REQUEST);
    public static final WorkflowErrorType NO_EXTERNAL_PAYMENT_GATEWAY = new WorkflowErrorType("NO_EXTERNAL_PAYMENT_GATEWAY", "No external payment gateway", "사용할 수 있는 결제 대행사가 없습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    /**
     * 409 Conflict, unlike the other order failures, which use 400 or 500.
     */
    public static final WorkflowErrorType FAILED_TO_LOCK_ORDER = new WorkflowErrorType("FAILED_TO_LOCK_ORDER", "Failed to lock order", "다른 요청이 이 주문을 처리하고 있습니다.", HttpStatus.CONFLICT);
    public static final WorkflowErrorType ORDER_ALREADY_SUBMITTED_OR_CANCELLED = new WorkflowErrorType("ORDER_ALREADY_SUBMITTED_OR_CANCELLED", "Order already submitted or cancelled", "이미 완료되었거나 취소된 주문입니다.", HttpStatus.BAD_REQUEST);
    public static final WorkflowErrorType FAILED_TO_SAVE_ORDER = new WorkflowErrorType("FAILED_TO_SAVE_ORDER", "Failed to save order", "주문을 저장하지 못했습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    public static final WorkflowErrorType NOT_ENOUGH_ITEM_QUANTITY = new WorkflowErrorType("NOT_ENOUGH_ITEM_QUANTITY", "Not enough item quantity", "요청한 수량이 남은 주문 수량보다 많습니다.", HttpStatus.BAD_REQUEST);
    public static final WorkflowErrorType CANNOT_CANCEL_ITEM = new WorkflowErrorType("CANNOT_CANCEL_ITEM", "Cannot cancel item", "취소할 수 없는 상품입니다.", HttpStatus.BAD_REQUEST);
    public static final WorkflowErrorType CANNOT_RETURN_ITEM = new WorkflowErrorType("CANNOT_RETURN_ITEM", "Cannot return item", "반품할 수 없는 상품입니다.", HttpStatus.BAD_REQUEST);
    public static final WorkflowErrorType REFUND_FAILED = new WorkflowErrorType("REFUND_FAILED", "Refund failed", "환불하지 못했습니다.", HttpStatus.INTERNAL_SERVER_ERROR);
    /**
     * 405 Method Not Allowed.
     */
    public static final WorkflowErrorType PROCESS_IS_NOT_AVAILABLE = new WorkflowErrorType("PROCESS_IS_NOT_AVAILABLE", "Process is not available", "사용할 수 없는 처리입니다.", HttpStatus.METHOD_NOT_ALLOWED);

    /**
     * Kept as the int code; for example, BAD_REQUEST is stored as 400.
     */
    private final int status;

    public WorkflowErrorType(final String type, final String friendlyType, final String description, final HttpStatus status) {
        super(type, friendlyType, description);
        // status must not be null, since value() is called on it.
        this.status = status.value();
    }

    @Override
    public int getStatus() {
        return status;
    }
}
