/*
 * Builds and serves fulfilled-item summaries. gather takes the lock's available dates, asks the
 * DAO for fulfilled-item rows of one site, and saves one FulfilledItemSummary per row, stamped
 * with the lock's period values and the site. remove deletes summaries for the lock's period, and
 * getStatisticView reads stored summaries back for a matching request. gather never looks up
 * existing rows; clearing a period is left to remove.
 */
package io.lanrara.core.statistic.service.provider;

import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.core.statistic.domain.FulfilledItemSummary;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.FulfilledItemDTO;
import io.lanrara.core.statistic.service.dto.StatisticQueryContext;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;
import io.lanrara.core.statistic.service.type.SummaryViewType;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.site.domain.Site;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class FulfilledItemSummaryProvider extends AbstractOrderStatisticProvider {

    @Override
    public int getPriority() {
        return SummaryViewType.FULFILLED_ITEM.getOrder();
    }

    @Override
    public void gather(final Site site, final OrderSummaryLock lock) {
        SimplePeriodDTO period = lock.getAvailableDates();
        // An empty or null list skips the loop, so no summary is written for that period.
        List<FulfilledItemDTO> dtos = orderStatisticDao.getFulfilledItems(site, period);
        if (CollectionUtils.isNotEmpty(dtos)) {
            for (FulfilledItemDTO dto : dtos) {
                saveFulfilledItems(dto, site, lock);
            }
        }
    }

    /**
     * Only the quantity and item total are copied from the row; its period strings are not used,
     * and the period comes from the lock instead.
     */
    private void saveFulfilledItems(final FulfilledItemDTO dto, final Site site, final OrderSummaryLock lock) {
        FulfilledItemSummary summary = orderStatisticDao.create(FulfilledItemSummary.class);
        summary.setQuantity(dto.getQuantity());
        summary.setItemTotal(dto.getItemTotal());
        summary.setPeriodicValues(lock);
        summary.setSite(site);
        summary.setSiteMarker(site.getSiteMarker());
        // A failed save is printed and swallowed, so the remaining rows in gather are still saved.
        try {
            orderStatisticDao.save(summary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The delete runs in its own transaction on the rcmTransactionManager.
     */
    @Override
    @Transactional("rcmTransactionManager")
    public void remove(final OrderSummaryLock lock) {
        // The four named parameters are bound from the lock by StatisticQueryContext; the query
        // has no site condition, so matching rows of every site are removed.
        String query = "delete from io.lanrara.core.statistic.domain.FulfilledItemSummary os where os.periodicYear = :PERIODIC_YEAR  and os.periodicMonth = :PERIODIC_MONTH  and os.periodicDay = :PERIODIC_DAY  and os.periodicHour = :PERIODIC_HOUR ";
        orderStatisticDao.executeStatisticQuery(new StatisticQueryContext(query, lock));
    }

    @Override
    public boolean isValidViewProvider(final StatisticRequestDTO request) {
        return request.getViewType().equals(SummaryViewType.FULFILLED_ITEM);
    }

    /**
     * Passing a null title makes the view fall back to the request's translated view type.
     */
    @Override
    public StatisticViewDTO getStatisticView(final StatisticRequestDTO request) {
        List<FulfilledItemDTO> result = orderStatisticDao.getFulfilledItemSummaries(request);
        return new StatisticViewDTO<>(request, null, result);
    }
}
