package io.lanrara.core.statistic.domain;

import io.lanrara.common.util.dto.SimplePeriodDTO;

import java.io.Serializable;

/**
 * Marks an hour whose order statistics are gathered. The periodic keys are the unpadded year,
 * month, day and hour at which the gathered hour ends.
 */
public interface OrderSummaryLock extends Serializable {

    String getPeriodicYear();

    void setPeriodicYear(String periodicYear);

    String getPeriodicMonth();

    void setPeriodicMonth(String periodicMonth);

    String getPeriodicDay();

    void setPeriodicDay(String periodicDay);

    String getPeriodicHour();

    void setPeriodicHour(String periodicHour);

    /**
     * The gathered hour, derived from the periodic keys: from one hour before the keys' time until
     * it.
     */
    SimplePeriodDTO getAvailableDates();
}
