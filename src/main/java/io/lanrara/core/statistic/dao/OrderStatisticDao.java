/*
 * Declares persistence operations for order statistics. These cover creating and removing
 * OrderSummaryLock instances, creating statistic entities by class, generic create and save, and
 * running a StatisticQueryContext. Read queries cover popular items, checkout and claim amounts,
 * order, device and payment summaries, and fulfilled items. Several reads come in two forms, one
 * scoped by a Site and a SimplePeriodDTO and one driven by a StatisticRequestDTO.
 */
package io.lanrara.core.statistic.dao;

import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.core.statistic.domain.OrderStatistic;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.service.dto.FulfilledItemDTO;
import io.lanrara.core.statistic.service.dto.OrderDeviceSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderPaymentSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryAmountDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.PopularOrderItemDTO;
import io.lanrara.core.statistic.service.dto.SimpleStatisticResultDTO;
import io.lanrara.core.statistic.service.dto.StatisticQueryContext;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.core.order.domain.type.ClaimType;

public interface OrderStatisticDao {

    OrderSummaryLock createOrderSummaryLock();

    <T extends OrderStatistic> T createOrderStatistic(Class<? extends OrderStatistic> clazz);

    /**
     * Takes all its input as one StatisticQueryContext and returns nothing.
     */
    void executeStatisticQuery(StatisticQueryContext context);

    void removeOrderSummaryLock(OrderSummaryLock lock);

    <T> T create(Class<T> type);

    <T> void save(T entity);

    /**
     * Site-and-period form; getPopularOrderItems takes a StatisticRequestDTO instead.
     */
    List<PopularOrderItemDTO> getPopularOrderItemFromOrders(Site site, SimplePeriodDTO simplePeriodDTO);
    /**
     * The lock and the period are passed separately; paymentType and deviceType are plain
     * strings, not enums.
     */
    OrderSummaryAmountDTO getCheckoutStatistic(Site site, OrderSummaryLock lock, SimplePeriodDTO period, String paymentType, String deviceType);
    /**
     * Takes the ClaimType as well as the two strings paymentType and deviceType.
     */
    SimpleStatisticResultDTO getClaimStatistic(ClaimType claimType, Site site, OrderSummaryLock lock, SimplePeriodDTO period, String paymentType, String deviceType);
    List<PopularOrderItemDTO> getPopularOrderItems(StatisticRequestDTO requestDTO);

    List<OrderSummaryResultDTO> getOrderSummaries(StatisticRequestDTO requestDTO);

    List<OrderDeviceSummaryResultDTO> getOrderDeviceSummaries(StatisticRequestDTO requestDTO);

    List<OrderPaymentSummaryResultDTO> getOrderPaymentSummaries(StatisticRequestDTO requestDTO);

    /**
     * Takes no arguments, so the result is not scoped by site or period.
     */
    LocalDateTime getOrderStartDate();

    /**
     * Answers a yes-or-no question about the given lock.
     */
    boolean isGatheredOrderSummary(OrderSummaryLock lock);

    /**
     * Site-and-period form; getFulfilledItemSummaries takes a StatisticRequestDTO instead.
     */
    List<FulfilledItemDTO> getFulfilledItems(Site site, SimplePeriodDTO simplePeriodDTO);

    List<FulfilledItemDTO> getFulfilledItemSummaries(StatisticRequestDTO requestDTO);
}
