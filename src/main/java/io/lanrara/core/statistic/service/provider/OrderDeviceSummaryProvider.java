/*
 * Writes one OrderDeviceSummary per device type for a site and lock period, then deletes or reads
 * those summaries back. For each type from DeviceType.getTypes, gather makes three DAO calls, one
 * for checkout figures, one for cancel claims and one for return claims. Each call receives the
 * device type and null in the payment-type slot. A row is written for every listed device type,
 * and claim counts and amounts of zero are stored for null values by SimpleStatisticResultDTO's
 * getters.
 */
package io.lanrara.core.statistic.service.provider;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.common.util.type.DeviceType;
import io.lanrara.core.statistic.domain.OrderDeviceSummary;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.OrderDeviceSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryAmountDTO;
import io.lanrara.core.statistic.service.dto.SimpleStatisticResultDTO;
import io.lanrara.core.statistic.service.dto.StatisticQueryContext;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;
import io.lanrara.core.statistic.service.type.SummaryViewType;

import java.util.List;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class OrderDeviceSummaryProvider extends AbstractOrderStatisticProvider {

    @Override
    public int getPriority() {
        return SummaryViewType.ORDER_DEVICE.getOrder();
    }

    @Override
    public void gather(final Site site, final OrderSummaryLock lock) {
        SimplePeriodDTO period = lock.getAvailableDates();
        // The list of device types alone sets how many summaries one gather writes.
        List<EnumType> deviceTypes = DeviceType.getTypes(DeviceType.class);
        for (EnumType type : deviceTypes) {
            String deviceType = type.getType();
            // A fresh entity is created per type before any query runs; only the save below is
            // guarded, so a failing query throws out of the loop and ends gather.
            OrderDeviceSummary summary = orderStatisticDao.create(OrderDeviceSummary.class);
            // The fourth argument is the payment type, left null here; the device type goes last.
            OrderSummaryAmountDTO dto = orderStatisticDao.getCheckoutStatistic(site, lock, period, null, deviceType);
            summary.setCheckoutCount(dto.getCount());
            summary.setCheckoutTotal(dto.getCheckoutTotal());
            // Cancel and return claims use the same call, chosen by ClaimType, with the same site,
            // period and device filter as the checkout query.
            SimpleStatisticResultDTO cancelDTO = orderStatisticDao.getClaimStatistic(ClaimType.CANCEL, site, lock, period, null, deviceType);
            summary.setCancelledCount(cancelDTO.getCount());
            summary.setCancelledTotal(cancelDTO.getAmount());
            SimpleStatisticResultDTO returnDTO = orderStatisticDao.getClaimStatistic(ClaimType.RETURN, site, lock, period, null, deviceType);
            summary.setReturnedCount(returnDTO.getCount());
            summary.setReturnedTotal(returnDTO.getAmount());
            summary.setDeviceType(deviceType);
            summary.setPeriodicValues(lock);
            summary.setSite(site);
            summary.setSiteMarker(site.getSiteMarker());
            // A failed save is printed and swallowed, so the loop continues with the next device
            // type.
            try {
                orderStatisticDao.save(summary);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void remove(final OrderSummaryLock lock) {
        // Deletes every device summary in the lock's year, month, day and hour, with no site
        // condition, inside the rcmTransactionManager transaction.
        String query = "delete from io.lanrara.core.statistic.domain.OrderDeviceSummary os where os.periodicYear = :PERIODIC_YEAR  and os.periodicMonth = :PERIODIC_MONTH  and os.periodicDay = :PERIODIC_DAY  and os.periodicHour = :PERIODIC_HOUR ";
        orderStatisticDao.executeStatisticQuery(new StatisticQueryContext(query, lock));
    }

    @Override
    public boolean isValidViewProvider(final StatisticRequestDTO request) {
        return request.getViewType().equals(SummaryViewType.ORDER_DEVICE);
    }

    /**
     * The null title makes StatisticViewDTO use the request's translated view type.
     */
    @Override
    public StatisticViewDTO getStatisticView(final StatisticRequestDTO request) {
        List<OrderDeviceSummaryResultDTO> result = orderStatisticDao.getOrderDeviceSummaries(request);
        return new StatisticViewDTO<>(request, null, result);
    }
}
