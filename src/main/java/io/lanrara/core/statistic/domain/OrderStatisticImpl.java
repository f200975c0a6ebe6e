/*
 * Holds the columns shared by every hourly statistic row, which summarize selects through the
 * alias s. These are the four string period keys it groups on, the hour's bounds it filters on,
 * and the six checkout, cancel and return figures. setPeriodicValues fills the period columns from
 * a lock.
 */
package io.lanrara.core.statistic.domain;

import io.lanrara.common.util.dto.SimplePeriodDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;

/**
 * The columns that every order statistic row has: the gathered hour, the site, and the checkout,
 * cancel and return figures.
 */
@Getter
@Setter
@MappedSuperclass
public abstract class OrderStatisticImpl implements OrderStatistic {

    /**
     * Unpadded strings, as the lock writes them. Grouping relies on their equality, while ordering
     * uses availableAt, because these strings do not sort numerically.
     */
    @Column(name = "PERIODIC_YEAR")
    protected String periodicYear;

    @Column(name = "PERIODIC_MONTH")
    protected String periodicMonth;

    @Column(name = "PERIODIC_DAY")
    protected String periodicDay;

    @Column(name = "PERIODIC_HOUR")
    protected String periodicHour;

    /**
     * availableAt and availableUntil hold the lock's half-open hour. They are copied here so views
     * can filter by dates without parsing the keys.
     */
    @Column(name = "AVAILABLE_AT")
    protected LocalDateTime availableAt;

    @Column(name = "AVAILABLE_UNTIL")
    protected LocalDateTime availableUntil;

    @ManyToOne(targetEntity = SiteImpl.class)
    @JoinColumn(name = "SITE_ID")
    protected Site site;

    @ManyToOne(targetEntity = SiteImpl.class)
    @JoinColumn(name = "SITE_MARKER_ID")
    protected Site siteMarker;

    @Column(name = "CHECKOUT_COUNT")
    protected Integer checkoutCount;

    @Column(name = "CHECKOUT_TOTAL", precision = 19, scale = 5)
    protected BigDecimal checkoutTotal;

    @Column(name = "CANCELLED_COUNT")
    protected Integer cancelledCount;

    @Column(name = "CANCELLED_TOTAL", precision = 19, scale = 5)
    protected BigDecimal cancelledTotal;

    @Column(name = "RETURNED_COUNT")
    protected Integer returnedCount;

    @Column(name = "RETURNED_TOTAL", precision = 19, scale = 5)
    protected BigDecimal returnedTotal;

    @Override
    public void setPeriodicValues(final OrderSummaryLock lock) {
        // getAvailableDates derives the dates from the lock's keys, so all four keys must already
        // be set, or parsing them throws.
        final SimplePeriodDTO period = lock.getAvailableDates();
        periodicYear = lock.getPeriodicYear();
        periodicMonth = lock.getPeriodicMonth();
        periodicDay = lock.getPeriodicDay();
        periodicHour = lock.getPeriodicHour();
        availableAt = period.getAvailableAt();
        availableUntil = period.getAvailableUntil();
    }
}
