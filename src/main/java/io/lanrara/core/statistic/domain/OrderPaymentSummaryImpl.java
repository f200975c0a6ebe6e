/*
 * Stored hourly checkout, cancel and return figures tagged with a payment type, which the payment
 * view groups and filters on.
 */
package io.lanrara.core.statistic.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "T_STATISTIC_ORDER_PAYMENT")
public class OrderPaymentSummaryImpl extends OrderStatisticImpl implements OrderPaymentSummary {

    @Id
    @GeneratedValue
    @Column(name = "SUMMARY_ID")
    protected Long id;

    /**
     * Compared by string equality with the request's payment type.
     */
    @Column(name = "PAYMENT_TYPE")
    protected String paymentType;
}
