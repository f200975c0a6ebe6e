// Stand-in for the framework's class of the same name: the accumulated order entity.
package org.dalnovan.profile.core.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.service.type.AccumulatedPeriodType;

@Entity
@Table(name = "T_ACCUMULATED_ORDER")
@Getter
@Setter
public class AccumulatedOrderImpl implements AccumulatedOrder {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "ACCUMULATED_ORDER_ID")
    protected Long id;

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @Column(name = "PERIOD_TYPE")
    protected String accumulatedPeriodType;

    @Column(name = "AMOUNT")
    protected Money amount;

    @Column(name = "ORDER_COUNT")
    protected Integer count;

    @Override
    public void setAccumulatedPeriodType(final AccumulatedPeriodType accumulatedPeriodType) {
        this.accumulatedPeriodType = accumulatedPeriodType == null ? null : accumulatedPeriodType.getType();
    }
}
