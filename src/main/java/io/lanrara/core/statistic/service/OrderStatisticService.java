package io.lanrara.core.statistic.service;

import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;

import java.util.List;

import org.dalnovan.common.site.domain.Site;

public interface OrderStatisticService {

    /**
     * Locks the hour that has just ended and gathers its statistics for the front sites; an hour
     * already locked is not gathered again.
     */
    void gatheringStatistics();

    void performGathering(List<Site> frontSites, OrderSummaryLock lock);

    StatisticViewDTO getStatisticView(StatisticRequestDTO request);
}
