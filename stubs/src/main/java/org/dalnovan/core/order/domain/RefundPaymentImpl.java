// Stand-in for the framework's class of the same name: the refund payment entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;

@Entity
@Table(name = "T_REFUND_PAYMENT")
@Getter
@Setter
public class RefundPaymentImpl implements RefundPayment {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "REFUND_PAYMENT_ID")
    protected Long id;

    @Column(name = "PAYMENT_TYPE")
    protected String paymentType;

    @Column(name = "AMOUNT")
    protected Money amount;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @Override
    public PaymentType getPaymentType() {
        return PaymentType.getInstance(PaymentType.class, paymentType);
    }

    public void setPaymentType(final PaymentType paymentType) {
        this.paymentType = paymentType == null ? null : paymentType.getType();
    }

    @Override
    public boolean isActive() {
        return !Boolean.TRUE.equals(archived);
    }
}
