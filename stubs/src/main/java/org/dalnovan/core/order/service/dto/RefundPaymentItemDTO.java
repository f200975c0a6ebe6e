// Stand-in for the framework's class of the same name: the part of a refund that one payment type takes back.
package org.dalnovan.core.order.service.dto;

import lombok.Getter;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;

@Getter
public class RefundPaymentItemDTO {

    protected String name;

    protected PaymentType paymentType;

    protected Money amount;

    public RefundPaymentItemDTO withName(final String name) {
        this.name = name;
        return this;
    }

    public RefundPaymentItemDTO withPaymentType(final PaymentType paymentType) {
        this.paymentType = paymentType;
        return this;
    }

    public RefundPaymentItemDTO withAmount(final Money amount) {
        this.amount = amount;
        return this;
    }
}
