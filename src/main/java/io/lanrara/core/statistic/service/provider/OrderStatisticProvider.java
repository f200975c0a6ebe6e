package io.lanrara.core.statistic.service.provider;

import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;

import org.dalnovan.common.site.domain.Site;

/**
 * Gathers one kind of order statistics for a locked hour, removes them, and reads them back as the
 * view of its view type.
 */
public interface OrderStatisticProvider {

    /**
     * Providers gather by ascending priority.
     */
    int getPriority();

    void gather(Site site, OrderSummaryLock lock);

    void remove(OrderSummaryLock lock);

    boolean isValidViewProvider(StatisticRequestDTO request);

    StatisticViewDTO getStatisticView(StatisticRequestDTO request);
}
