/*
 * Writes a single OrderSummary per site and lock period and later deletes or reads those summaries
 * back. gather runs one checkout query with no payment or device filter, then copies its count and
 * its price, charge and tax totals onto the entity. It adds cancel and return claim figures from
 * two claim queries and stamps the lock's period values and the site before saving. Only the save
 * is guarded; a failing query throws out of gather before anything is written.
 */
package io.lanrara.core.statistic.service.provider;

import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.core.statistic.domain.OrderSummary;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.OrderSummaryAmountDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryResultDTO;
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
public class OrderSummaryProvider extends AbstractOrderStatisticProvider {

    @Override
    public int getPriority() {
        return SummaryViewType.ORDER.getOrder();
    }

    @Override
    public void gather(final Site site, final OrderSummaryLock lock) {
        // The entity is created before the queries, so a query failure discards it unsaved.
        OrderSummary summary = orderStatisticDao.create(OrderSummary.class);
        SimplePeriodDTO period = lock.getAvailableDates();
        // Both the payment-type and device-type arguments are null.
        OrderSummaryAmountDTO dto = orderStatisticDao.getCheckoutStatistic(site, lock, period, null, null);
        summary.setCheckoutCount(dto.getCount());
        summary.setCheckoutTotal(dto.getCheckoutTotal());
        summary.setSubTotal(dto.getSubTotal());
        summary.setRetailPriceTotal(dto.getRetailPrice());
        summary.setSalePriceTotal(dto.getSalePrice());
        // The stored adjustment total is the DTO's offer amount.
        summary.setAdjustmentTotal(dto.getOfferAmount());
        // The fulfillment price total takes the DTO's total fulfillment charges, while the retail
        // and sale fulfillment prices are copied into their own fields.
        summary.setFulfillmentPriceTotal(dto.getTotalFulfillmentCharges());
        summary.setRetailFulfillmentPriceTotal(dto.getRetailFulfillmentPrice());
        summary.setSaleFulfillmentPriceTotal(dto.getSaleFulfillmentPrice());
        summary.setTaxTotal(dto.getTotalTax());
        // The cancel and return queries share the checkout query's arguments and differ only in
        // ClaimType.
        SimpleStatisticResultDTO cancelDTO = orderStatisticDao.getClaimStatistic(ClaimType.CANCEL, site, lock, period, null, null);
        summary.setCancelledCount(cancelDTO.getCount());
        summary.setCancelledTotal(cancelDTO.getAmount());
        SimpleStatisticResultDTO returnDTO = orderStatisticDao.getClaimStatistic(ClaimType.RETURN, site, lock, period, null, null);
        summary.setReturnedCount(returnDTO.getCount());
        summary.setReturnedTotal(returnDTO.getAmount());
        summary.setPeriodicValues(lock);
        summary.setSite(site);
        summary.setSiteMarker(site.getSiteMarker());
        // A failed save is printed and swallowed, so gather returns normally without a stored row.
        try {
            orderStatisticDao.save(summary);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void remove(final OrderSummaryLock lock) {
        // Deletes order summaries for the lock's year, month, day and hour across all sites, run
        // inside the rcmTransactionManager transaction.
        String query = "delete from io.lanrara.core.statistic.domain.OrderSummary os where os.periodicYear = :PERIODIC_YEAR  and os.periodicMonth = :PERIODIC_MONTH  and os.periodicDay = :PERIODIC_DAY  and os.periodicHour = :PERIODIC_HOUR ";
        orderStatisticDao.executeStatisticQuery(new StatisticQueryContext(query, lock));
    }

    @Override
    public boolean isValidViewProvider(final StatisticRequestDTO request) {
        return request.getViewType().equals(SummaryViewType.ORDER);
    }

    /**
     * The null title falls back to the request's translated view type in StatisticViewDTO.
     */
    @Override
    public StatisticViewDTO getStatisticView(final StatisticRequestDTO request) {
        List<OrderSummaryResultDTO> result = orderStatisticDao.getOrderSummaries(request);
        return new StatisticViewDTO<>(request, null, result);
    }
}
