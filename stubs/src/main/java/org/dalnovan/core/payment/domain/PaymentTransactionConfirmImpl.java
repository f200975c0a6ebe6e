// Stand-in for the framework's class of the same name: the payment transaction confirmation entity.
package org.dalnovan.core.payment.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;

@Entity
@Table(name = "T_PAYMENT_TRANSACTION_CONFIRM")
@Getter
public class PaymentTransactionConfirmImpl implements PaymentTransactionConfirm {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "PAYMENT_TRANSACTION_CONFIRM_ID")
    protected Long id;
}
