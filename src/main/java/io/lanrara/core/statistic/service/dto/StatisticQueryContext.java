package io.lanrara.core.statistic.service.dto;

import io.lanrara.core.statistic.domain.OrderSummaryLock;

/**
 * A statistic update query whose parameters PERIODIC_YEAR, PERIODIC_MONTH, PERIODIC_DAY and
 * PERIODIC_HOUR take the lock's periodic keys.
 */
public class StatisticQueryContext {

    private final String query;

    private final OrderSummaryLock lock;

    public StatisticQueryContext(final String query, final OrderSummaryLock lock) {
        this.query = query;
        this.lock = lock;
    }

    public String getQuery() {
        return query;
    }

    public OrderSummaryLock getLock() {
        return lock;
    }
}
