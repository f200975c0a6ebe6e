/*
 * Maps one row of T_STATISTIC_ORDER holding an order summary's monetary totals, as a
 * joined-inheritance subclass of OrderStatisticImpl with its own generated SUMMARY_ID. Lombok
 * generates the accessors, and the entity sits in the blStatisticElements second-level cache with
 * nonstrict read-write use. setPeriodicValues stamps the row with a lock's year, month, day, hour
 * and availability window.
 */
package io.lanrara.core.statistic.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.util.dto.SimplePeriodDTO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import lombok.Data;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Data
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_STATISTIC_ORDER")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blStatisticElements")
public class OrderSummaryImpl extends OrderStatisticImpl implements OrderSummary {

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "OrderSummary", columnName = "SUMMARY_ID")
    @GeneratedValue
    @Column(name = "SUMMARY_ID")
    protected Long id;

    /**
     * Precision 19 with scale 5 allows up to 14 digits before the decimal point and 5 after it,
     * and every amount column here uses the same size.
     */
    @Column(name = "SUB_TOTAL", precision = 19, scale = 5)
    protected BigDecimal subTotal;

    @Column(name = "RETAIL_PRICE_TOTAL", precision = 19, scale = 5)
    protected BigDecimal retailPriceTotal;

    @Column(name = "SALE_PRICE_TOTAL", precision = 19, scale = 5)
    protected BigDecimal salePriceTotal;

    @Column(name = "ADJUSTMENT_TOTAL", precision = 19, scale = 5)
    protected BigDecimal adjustmentTotal;

    @Column(name = "RETAIL_FULFILLMENT_TOTAL", precision = 19, scale = 5)
    protected BigDecimal retailFulfillmentPriceTotal;

    @Column(name = "SALE_FULFILLMENT_TOTAL", precision = 19, scale = 5)
    protected BigDecimal saleFulfillmentPriceTotal;

    @Column(name = "FULFILLMENT_TOTAL", precision = 19, scale = 5)
    protected BigDecimal fulfillmentPriceTotal;

    @Column(name = "TAX_TOTAL", precision = 19, scale = 5)
    protected BigDecimal taxTotal;

    @Override
    public void setPeriodicValues(OrderSummaryLock lock) {
        // The lock and its getAvailableDates result must be non-null, or a NullPointerException
        // follows.
        SimplePeriodDTO dto = lock.getAvailableDates();
        this.setPeriodicYear(lock.getPeriodicYear());
        this.setPeriodicMonth(lock.getPeriodicMonth());
        this.setPeriodicDay(lock.getPeriodicDay());
        this.setPeriodicHour(lock.getPeriodicHour());
        this.setAvailableAt(dto.getAvailableAt());
        this.setAvailableUntil(dto.getAvailableUntil());
    }
}
