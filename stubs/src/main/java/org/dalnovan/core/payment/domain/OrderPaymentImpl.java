// Stand-in for the framework's class of the same name: the order payment entity.
package org.dalnovan.core.payment.domain;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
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

    /**
     * A decimal column, not a Money one: the payment total of an order sums it.
     */
    @Column(name = "AMOUNT", precision = 19, scale = 5)
    protected BigDecimal amount;

    @Column(name = "GATEWAY_TYPE")
    protected String gatewayType;

    @Column(name = "REFERENCE_NUMBER")
    protected String referenceNumber;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @OneToMany(targetEntity = PaymentTransactionImpl.class, mappedBy = "orderPayment", cascade = CascadeType.ALL)
    protected List<PaymentTransaction> transactions = new ArrayList<>();

    public PaymentType getType() {
        return PaymentType.getInstance(PaymentType.class, type);
    }

    public void setType(final PaymentType type) {
        this.type = type == null ? null : type.getType();
    }

    @Override
    public Money getAmount() {
        return amount == null ? null : new Money(amount);
    }

    @Override
    public void setAmount(final Money amount) {
        this.amount = amount == null ? null : amount.getAmount();
    }

    public PaymentGatewayType getGatewayType() {
        return PaymentGatewayType.getInstance(PaymentGatewayType.class, gatewayType);
    }

    @Override
    public void setPaymentGatewayType(final PaymentGatewayType gatewayType) {
        this.gatewayType = gatewayType == null ? null : gatewayType.getType();
    }

    @Override
    public void addTransaction(final PaymentTransaction transaction) {
        transactions.add(transaction);
    }

    @Override
    public boolean isActive() {
        return !Boolean.TRUE.equals(archived);
    }
}
