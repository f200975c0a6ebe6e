// Stand-in for the framework's class of the same name: the order payment entity.
package org.dalnovan.core.payment.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderImpl;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ORDER_PAYMENT")
@Getter
@Setter
public class OrderPaymentImpl implements OrderPayment {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "ORDER_PAYMENT_ID")
    protected Long id;

    @ManyToOne(targetEntity = OrderImpl.class)
    @JoinColumn(name = "ORDER_ID")
    protected Order order;

    @Column(name = "PAYMENT_TYPE")
    protected String type;

    public PaymentType getType() {
        return PaymentType.getInstance(PaymentType.class, type);
    }

    public void setType(final PaymentType type) {
        this.type = type == null ? null : type.getType();
    }
}
