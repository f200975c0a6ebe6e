// Stand-in for the framework's class of the same name: the part of a claim's refund that one payment type pays back.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;

public interface RefundPayment extends Serializable {

    Money getAmount();

    PaymentType getPaymentType();

    boolean isActive();
}
