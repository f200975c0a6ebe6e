package io.lanrara.core.credit.domain.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.dalnovan.common.payment.PaymentType;

/**
 * An amount of a credit account applied to an order as a payment of the given type.
 */
@Getter
@AllArgsConstructor
public class CreditPaymentDTO implements Serializable {

  private PaymentType paymentType;
  private String accountNumber;
  private BigDecimal amount;
}
