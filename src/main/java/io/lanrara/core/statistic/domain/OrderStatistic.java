package io.lanrara.core.statistic.domain;

import java.io.Serializable;
import java.math.BigDecimal;

import org.dalnovan.common.site.domain.Site;

/**
 * A row of order statistics of one site for one gathered hour.
 */
public interface OrderStatistic extends Serializable {

    /**
     * Copies the lock's periodic keys and available dates into this row.
     */
    void setPeriodicValues(OrderSummaryLock lock);

    void setSite(Site site);

    void setSiteMarker(Site siteMarker);

    void setCheckoutCount(Integer checkoutCount);

    void setCheckoutTotal(BigDecimal checkoutTotal);

    void setCancelledCount(Integer cancelledCount);

    void setCancelledTotal(BigDecimal cancelledTotal);

    void setReturnedCount(Integer returnedCount);

    void setReturnedTotal(BigDecimal returnedTotal);
}
