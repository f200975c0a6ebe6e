/*
 * Defines a fixed set of credit operation error constants. Each one pairs a type code, a message
 * key under a shared prefix, a description and an HTTP status number. Every constant is built once
 * as a static field through the public constructor. The first three values go to the EnumType
 * constructor, and this class keeps only the status.
 */
package io.lanrara.core.credit.domain.type;

import io.lanrara.common.enumeration.EnumType;

import org.springframework.http.HttpStatus;

public class CreditOperationErrorType extends EnumType<CreditOperationErrorType> {

  /**
   * Joined in front of each message key, so "low.balance" becomes
   * "error.credit.operation.low.balance".
   */
  private static final String PREFIX = "error.credit.operation.";

  /**
   * The only constant that uses 404, for a credit missing under the given conditions.
   */
  public static final CreditOperationErrorType CREDIT_NOT_FOUND = new CreditOperationErrorType(
      "CREDIT_NOT_FOUND",PREFIX + "credit.not.found", "해당 조건의 적립금이 존재하지 않습니다", HttpStatus.NOT_FOUND.value());
  /**
   * Uses 405, the status for a method that is not allowed, for any attempt to change a credit
   * transaction.
   */
  public static final CreditOperationErrorType ATTEMPT_MODIFY_TRANSACTION = new CreditOperationErrorType(
      "ATTEMPT_MODIFY_TRANSACTION",PREFIX + "attempt.modify.transaction", "CreditTransaction 정보는 수정할 수 없습니다", HttpStatus.METHOD_NOT_ALLOWED.value());
  public static final CreditOperationErrorType CUSTOMER_REQUIRED = new CreditOperationErrorType("CUSTOMER_REQUIRED",
      PREFIX + "customer.required", "Customer 정보가 필요합니다", HttpStatus.BAD_REQUEST.value());
  public static final CreditOperationErrorType NOT_OWNED_CUSTOMER = new CreditOperationErrorType("NOT_OWNED_CUSTOMER",
      PREFIX + "not.owned.customer", "Customer 에 할당된 적립금이 아닙니다", HttpStatus.BAD_REQUEST.value());

  /**
   * Input, ownership and balance problems use 400, while the lock and processing failures below
   * use 500.
   */
  public static final CreditOperationErrorType LOW_BALANCE = new CreditOperationErrorType("LOW_BALANCE",
      PREFIX + "low.balance", "잔액이 부족합니다", HttpStatus.BAD_REQUEST.value());

  /**
   * This constant and the three that follow report failures to take, hold or release the lock on a
   * credit, all with status 500.
   */
  public static final CreditOperationErrorType EXCEED_MAX_RETRIES_LOCK = new CreditOperationErrorType("EXCEED_MAX_RETRIES_LOCK",
      PREFIX + "exceed.max.retries.lock", "Credit 트랜잭션 처리를 위한 프로세스 잠금 시도가 10회 이상 실패 했습니다", HttpStatus.INTERNAL_SERVER_ERROR.value());
  public static final CreditOperationErrorType FAILED_LOCK_CREDIT = new CreditOperationErrorType("FAILED_LOCK_CREDIT",
      PREFIX + "failed.lock.credit", "Credit 트랜잭션 처리를 위한 프로세스 잠금에 실패했습니다", HttpStatus.INTERNAL_SERVER_ERROR.value());
  public static final CreditOperationErrorType CREDIT_IS_LOCKED = new CreditOperationErrorType("CREDIT_IS_LOCKED",
      PREFIX + "credit.is.locked", "다른 프로세스에서 이 Credit 에 대한 적립 또는 차감을 시도하고 있습니다", HttpStatus.INTERNAL_SERVER_ERROR.value());
  public static final CreditOperationErrorType INVALID_LOCK_NODE_KEY = new CreditOperationErrorType("INVALID_LOCK_NODE_KEY",
      PREFIX + "invalid.lock.node.key", "현재 프로세스의 Node Key가 Credit 을 잠금처리할 때 사용한 Node Key 와 달라 Credit 잠금을 해제할 수 없습니다", HttpStatus.INTERNAL_SERVER_ERROR.value());

  public static final CreditOperationErrorType WRONG_CREDIT_TYPE = new CreditOperationErrorType("WRONG_CREDIT_TYPE",
      PREFIX + "wrong.credit.type", "잘못된 CreditType에 의한 요청입니다", HttpStatus.BAD_REQUEST.value());

  /**
   * The type code here is "CREDIT_DEPOSIT_PROCESS_EXCEPTION", which differs from the field name,
   * so any lookup by type string must use that exact code.
   */
  public static final CreditOperationErrorType DEPOSIT_PROCESS_EXCEPTION = new CreditOperationErrorType("CREDIT_DEPOSIT_PROCESS_EXCEPTION",
      PREFIX + "deposit.process.exception", "Credit 을 적립하는 과정에서 에러가 발생하였습니다.", HttpStatus.INTERNAL_SERVER_ERROR.value());

  public static final CreditOperationErrorType SUBTRACT_PROCESS_EXCEPTION = new CreditOperationErrorType("SUBTRACT_PROCESS_EXCEPTION",
      PREFIX + "subtract.process.exception", "Credit 을 차감하는 과정에서 에러가 발생하였습니다.", HttpStatus.INTERNAL_SERVER_ERROR.value());

  public static final CreditOperationErrorType EXTERNAL_SYNC_EXCEPTION = new CreditOperationErrorType("EXTERNAL_SYNC_EXCEPTION",
      PREFIX + "external.sync.exception", "외부 시스템과 Credit 을 동기화하는 과정에서 에러가 발생하였습니다.", HttpStatus.INTERNAL_SERVER_ERROR.value());

  /**
   * Holds the HTTP status number; the constructor sets it and getStatus reads it.
   */
  int status;

  /**
   * Passes the type code, message key and description to EnumType and stores only the status in
   * this class.
   */
  public CreditOperationErrorType(String type, String friendlyType, String description, int status) {
    super(type, friendlyType, description);
    this.status = status;
  }

  /**
   * Returns the plain int code, for example 400 for LOW_BALANCE or 500 for CREDIT_IS_LOCKED.
   */
  public int getStatus() {
    return status;
  }
}
