/*
 * Persists the lock of one hour as four string keys and derives the hour's bounds from them on
 * demand; no dates are stored.
 */
package io.lanrara.core.statistic.domain;

import io.lanrara.common.util.dto.SimplePeriodDTO;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import lombok.Getter;
import lombok.Setter;

/**
 * One row per gathered hour: the unique keys refuse a second lock of the same hour.
 */
@Getter
@Setter
@Entity
@Table(name = "T_STATISTIC_ORDER_LOCK", uniqueConstraints = @UniqueConstraint(columnNames = { "PERIODIC_YEAR", "PERIODIC_MONTH",
        "PERIODIC_DAY", "PERIODIC_HOUR" }))
public class OrderSummaryLockImpl implements OrderSummaryLock {

    @Id
    @GeneratedValue
    @Column(name = "LOCK_ID")
    protected Long id;

    // Non-null because the unique constraint and the DAO's key match compare all four keys.
    @Column(name = "PERIODIC_YEAR", nullable = false)
    protected String periodicYear;

    @Column(name = "PERIODIC_MONTH", nullable = false)
    protected String periodicMonth;

    @Column(name = "PERIODIC_DAY", nullable = false)
    protected String periodicDay;

    @Column(name = "PERIODIC_HOUR", nullable = false)
    protected String periodicHour;

    @Override
    public SimplePeriodDTO getAvailableDates() {
        // The minute is always zero. Keys for hour 0 give 23:00 of the day before until midnight,
        // because minusHours crosses the date.
        final LocalDateTime until = LocalDateTime.of(Integer.parseInt(periodicYear), Integer.parseInt(periodicMonth),
                Integer.parseInt(periodicDay), Integer.parseInt(periodicHour), 0);
        return new SimplePeriodDTO(until.minusHours(1), until);
    }
}
