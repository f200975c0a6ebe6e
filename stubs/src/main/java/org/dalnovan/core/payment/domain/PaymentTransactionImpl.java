// Stand-in for the framework's class of the same name: the payment transaction entity.
package org.dalnovan.core.payment.domain;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MapKeyColumn;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentTransactionType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PAYMENT_TRANSACTION")
@Getter
@Setter
public class PaymentTransactionImpl implements PaymentTransaction {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "PAYMENT_TRANSACTION_ID")
    protected Long id;

    @ManyToOne(targetEntity = OrderPaymentImpl.class)
    @JoinColumn(name = "ORDER_PAYMENT_ID")
    protected OrderPayment orderPayment;

    @ManyToOne(targetEntity = PaymentTransactionImpl.class)
    @JoinColumn(name = "PARENT_TRANSACTION_ID")
    protected PaymentTransaction parentTransaction;

    @Column(name = "TRANSACTION_TYPE")
    protected String type;

    @Column(name = "AMOUNT")
    protected Money amount;

    @Column(name = "CUSTOMER_IP_ADDRESS")
    protected String customerIpAddress;

    @Lob
    @Column(name = "RAW_RESPONSE")
    protected String rawResponse;

    @Column(name = "SUCCESS")
    protected Boolean success;

    @ElementCollection
    @CollectionTable(name = "T_PAYMENT_TRANSACTION_FIELD", joinColumns = @JoinColumn(name = "PAYMENT_TRANSACTION_ID"))
    @MapKeyColumn(name = "FIELD_NAME")
    @Column(name = "FIELD_VALUE")
    protected Map<String, String> additionalFields = new HashMap<>();

    @Column(name = "CREATED_AT")
    protected LocalDateTime createdAt;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @Override
    public PaymentTransactionType getType() {
        return PaymentTransactionType.getInstance(PaymentTransactionType.class, type);
    }

    @Override
    public void setType(final PaymentTransactionType type) {
        this.type = type == null ? null : type.getType();
    }
}
