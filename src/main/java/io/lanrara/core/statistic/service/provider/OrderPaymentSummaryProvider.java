/*
 * Writes one OrderPaymentSummary per payment type for a site and lock period, then deletes or
 * reads those summaries back. For each type from PaymentType.getTypes, gather runs a checkout
 * query and two claim queries, one for cancels and one for returns. Each query gets the payment
 * type and null in the device-type slot. It copies the counts and totals onto a new entity, stamps
 * it with the payment type, the lock's period values and the site, and then saves it. Failed saves
 * are printed, not rethrown.
 */
package io.lanrara.core.statistic.service.provider;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.core.statistic.domain.OrderPaymentSummary;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.OrderPaymentSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryAmountDTO;
import io.lanrara.core.statistic.service.dto.SimpleStatisticResultDTO;
import io.lanrara.core.statistic.service.dto.StatisticQueryContext;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;
import io.lanrara.core.statistic.service.type.SummaryViewType;

import java.util.List;

import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class OrderPaymentSummaryProvider extends AbstractOrderStatisticProvider {

    @Override
    public int getPriority() {
        return SummaryViewType.ORDER_PAYMENT.getOrder();
    }

    @Override
    public void gather(final Site site, final OrderSummaryLock lock) {
        SimplePeriodDTO period = lock.getAvailableDates();
        // Every listed payment type gets a row, whether or not any orders used it in the period.
        List<EnumType> paymentTypes = PaymentType.getTypes(PaymentType.class);
        for (EnumType type : paymentTypes) {
            String paymentType = type.getType();
            // Only the save is inside the try, so an exception from create or a query stops the
            // loop and leaves later payment types unsaved.
            OrderPaymentSummary summary = orderStatisticDao.create(OrderPaymentSummary.class);
            // Here the payment type goes in the fourth slot and the device slot is null.
            OrderSummaryAmountDTO dto = orderStatisticDao.getCheckoutStatistic(site, lock, period, paymentType, null);
            summary.setCheckoutCount(dto.getCount());
            summary.setCheckoutTotal(dto.getCheckoutTotal());
            // Null claim counts and amounts read back as 0 and BigDecimal.ZERO through
            // SimpleStatisticResultDTO's getters.
            SimpleStatisticResultDTO cancelDTO = orderStatisticDao.getClaimStatistic(ClaimType.CANCEL, site, lock, period, paymentType, null);
            summary.setCancelledCount(cancelDTO.getCount());
            summary.setCancelledTotal(cancelDTO.getAmount());
            SimpleStatisticResultDTO returnDTO = orderStatisticDao.getClaimStatistic(ClaimType.RETURN, site, lock, period, paymentType, null);
            summary.setReturnedCount(returnDTO.getCount());
            summary.setReturnedTotal(returnDTO.getAmount());
            summary.setPaymentType(paymentType);
            summary.setPeriodicValues(lock);
            summary.setSite(site);
            summary.setSiteMarker(site.getSiteMarker());
            // The exception is printed and the loop moves on to the next payment type.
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
        // The period parameters are bound from the lock; there is no site condition, so payment
        // summaries of every site in that period are deleted, inside the rcmTransactionManager
        // transaction.
        String query = "delete from io.lanrara.core.statistic.domain.OrderPaymentSummary os where os.periodicYear = :PERIODIC_YEAR  and os.periodicMonth = :PERIODIC_MONTH  and os.periodicDay = :PERIODIC_DAY  and os.periodicHour = :PERIODIC_HOUR ";
        orderStatisticDao.executeStatisticQuery(new StatisticQueryContext(query, lock));
    }

    @Override
    public boolean isValidViewProvider(final StatisticRequestDTO request) {
        return request.getViewType().equals(SummaryViewType.ORDER_PAYMENT);
    }

    /**
     * A null title lets StatisticViewDTO take the translated name of the request's view type.
     */
    @Override
    public StatisticViewDTO getStatisticView(final StatisticRequestDTO request) {
        List<OrderPaymentSummaryResultDTO> result = orderStatisticDao.getOrderPaymentSummaries(request);
        return new StatisticViewDTO<>(request, null, result);
    }
}
