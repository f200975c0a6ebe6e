/*
 * The typed constructors pick the process and sync direction from the class of the cause and keep
 * only the cause's type key as a string. Each public constructor funnels into the private one.
 * customer, description, expirationDays and externalId stay null unless set later, through setters
 * or withExternalId; the gift-card constructor sets customer itself.
 */
package io.lanrara.core.credit.domain.dto;

import io.lanrara.core.credit.domain.type.CreditAddType;
import io.lanrara.core.credit.domain.type.CreditProcessType;
import io.lanrara.core.credit.domain.type.CreditSubtractType;
import io.lanrara.core.credit.domain.type.CreditSyncType;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.profile.core.domain.Customer;

/**
 * An operation on a credit account. Its direction follows its cause: an add cause deposits, a
 * subtract cause subtracts. Unless told otherwise, the operation is also synced with the external
 * credit systems.
 */
@Getter
@Setter
public class CreditOperationRequest implements Serializable {

  private String accountNumber;
  private String cause;
  private CreditProcessType creditProcessType;
  private CreditSyncType creditSyncType;
  private BigDecimal amount;
  private BroadleafCurrency currency;
  private boolean shouldSyncExternal;
  private Customer customer;
  private String description;
  private Integer expirationDays;
  private String externalId;

  public CreditOperationRequest(String accountNumber, CreditAddType cause, BigDecimal amount, BroadleafCurrency currency) {
    this(accountNumber, cause, amount, currency, true);
  }

  public CreditOperationRequest(String accountNumber, CreditAddType cause, BigDecimal amount, BroadleafCurrency currency, boolean shouldSyncExternal) {
    // Any add cause is paired with ADD and DEPOSIT; for example, REWARD gives the cause key of
    // REWARD, ADD and DEPOSIT.
    this(accountNumber, cause.getType(), CreditProcessType.ADD, CreditSyncType.DEPOSIT, amount, currency, shouldSyncExternal);
  }

  public CreditOperationRequest(String accountNumber, CreditSubtractType cause, BigDecimal amount, BroadleafCurrency currency) {
    this(accountNumber, cause, amount, currency, true);
  }

  public CreditOperationRequest(String accountNumber, CreditSubtractType cause, BigDecimal amount, BroadleafCurrency currency, boolean shouldSyncExternal) {
    // Any subtract cause is paired with SUBTRACT for both the process type and the sync type.
    this(accountNumber, cause.getType(), CreditProcessType.SUBTRACT, CreditSyncType.SUBTRACT, amount, currency, shouldSyncExternal);
  }

  /**
   * A request to redeem the whole gift card into the customer's credit in the given currency.
   */
  public CreditOperationRequest(String giftCardAccountNumber, Customer customer, BroadleafCurrency currency) {
    // The amount is null because the request names no amount. Sync is REDEEM rather than SUBTRACT,
    // and external sync is on. customer is set after delegating, since the private constructor has
    // no parameter for it.
    this(giftCardAccountNumber, CreditSubtractType.REDEEM.getType(), CreditProcessType.SUBTRACT, CreditSyncType.REDEEM, null, currency, true);
    this.customer = customer;
  }

  private CreditOperationRequest(String accountNumber, String cause, CreditProcessType creditProcessType, CreditSyncType creditSyncType,
      BigDecimal amount, BroadleafCurrency currency, boolean shouldSyncExternal) {
    this.accountNumber = accountNumber;
    this.cause = cause;
    this.creditProcessType = creditProcessType;
    this.creditSyncType = creditSyncType;
    this.amount = amount;
    this.currency = currency;
    this.shouldSyncExternal = shouldSyncExternal;
  }

  /**
   * Returns this so it can be chained after a constructor; it overwrites any earlier id.
   */
  public CreditOperationRequest withExternalId(String externalId) {
    this.externalId = externalId;
    return this;
  }
}
