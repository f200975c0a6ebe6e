/*
 * Exposes order statistic queries to templates under the variable name statistic. Each public
 * getter fixes a SummaryViewType, builds a StatisticRequestDTO from its arguments and passes it
 * through getView to OrderStatisticService, which returns the first matching provider's view or
 * null. Overloads without device, payment or accumulated arguments leave those filters null and
 * the flag false.
 */
package io.lanrara.core.statistic.service;

import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;
import io.lanrara.core.statistic.service.type.SummaryViewType;

import java.time.LocalDateTime;

import javax.validation.constraints.NotNull;

import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.stereotype.Component;

@Component
public class StatisticViewVariableExpression implements BroadleafVariableExpression {
    @Autowired
    protected OrderStatisticService orderStatisticService;

    @Override
    public String getName() {
        // Templates reach the methods below through this name.
        return "statistic";
    }

    /**
     * Takes a ready-made request, for callers that build their own StatisticRequestDTO. The result
     * may be null when no provider accepts the request.
     */
    public StatisticViewDTO getView(StatisticRequestDTO request) {
        return orderStatisticService.getStatisticView(request);
    }

    /**
     * Order view with no device or payment filter and accumulated set to false. The pattern
     * annotations give the text form yyyy.MM.dd HH:mm:ss that Spring uses when converting the two
     * date-times.
     */
    public StatisticViewDTO getOrderSummary(String timePeriodType,
                                            @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableAt,
                                            @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableUntil) {
        StatisticRequestDTO dto = constructStatisticRequestDTO(SummaryViewType.ORDER, timePeriodType, null, null, availableAt, availableUntil, null);
        return getView(dto);
    }

    /**
     * Same order view, but the device and payment filters and the accumulated flag are passed
     * through.
     */
    public StatisticViewDTO getOrderSummary(String timePeriodType,
                                            @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableAt,
                                            @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableUntil, String deviceType, String paymentType, boolean accumulated) {
        StatisticRequestDTO dto = constructStatisticRequestDTO(SummaryViewType.ORDER, timePeriodType, deviceType, paymentType, availableAt, availableUntil, null, accumulated);
        return getView(dto);
    }

    /**
     * Device breakdown of orders; only the device filter is set.
     */
    public StatisticViewDTO getOrderDeviceSummary(String timePeriodType, String deviceType,
                                                  @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableAt,
                                                  @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableUntil) {
        StatisticRequestDTO dto = constructStatisticRequestDTO(SummaryViewType.ORDER_DEVICE, timePeriodType, deviceType, null, availableAt, availableUntil, null);
        return getView(dto);
    }

    /**
     * Payment breakdown of orders; only the payment filter is set.
     */
    public StatisticViewDTO getOrderPaymentSummary(String timePeriodType, String paymentType,
                                                   @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableAt,
                                                   @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableUntil) {
        StatisticRequestDTO dto = constructStatisticRequestDTO(SummaryViewType.ORDER_PAYMENT, timePeriodType, null, paymentType, availableAt, availableUntil, null);
        return getView(dto);
    }

    /**
     * Popular order items for the period type, with no device or payment filter.
     */
    public StatisticViewDTO getPopularOrderItems(String timePeriodType,
                                                 @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableAt,
                                                 @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableUntil) {
        StatisticRequestDTO dto = constructStatisticRequestDTO(SummaryViewType.POPULAR_ORDER_ITEM, timePeriodType, null, null, availableAt, availableUntil, null);
        return getView(dto);
    }

    /**
     * Fulfilled items with no time period type, so the request carries a null period type.
     */
    public StatisticViewDTO getFulfilledItems(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableAt,
                                              @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableUntil) {
        StatisticRequestDTO dto = constructStatisticRequestDTO(SummaryViewType.FULFILLED_ITEM, null, null, null, availableAt, availableUntil, null);
        return getView(dto);
    }

    /**
     * The argument order differs from the other overloads: the two date-times come first, then
     * period type, device, payment and the accumulated flag.
     */
    public StatisticViewDTO getFulfilledItems(@DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableAt,
                                              @DateTimeFormat(pattern = "yyyy.MM.dd HH:mm:ss") LocalDateTime availableUntil, String timePeriodType, String deviceType, String paymentType, boolean accumulated) {
        StatisticRequestDTO dto = constructStatisticRequestDTO(SummaryViewType.FULFILLED_ITEM, timePeriodType, deviceType, paymentType, availableAt, availableUntil, null, accumulated);
        return getView(dto);
    }


    /**
     * Shorter form that sets accumulated to false.
     */
    private StatisticRequestDTO constructStatisticRequestDTO(@NotNull SummaryViewType viewType, String timePeriodType, String deviceType, String paymentType, @NotNull LocalDateTime availableAt, LocalDateTime availableUntil, Long siteMarkerId) {
        return constructStatisticRequestDTO(viewType, timePeriodType, deviceType, paymentType, availableAt, availableUntil, siteMarkerId, false);
    }

    /**
     * Copies the view type's string, the period type, payment, device, both date-times and the
     * accumulated flag onto a new request through chained with-calls. Null filters are passed
     * through unchanged as null.
     */
    private StatisticRequestDTO constructStatisticRequestDTO(@NotNull SummaryViewType viewType, String timePeriodType,
                                                             String deviceType, String paymentType, @NotNull LocalDateTime availableAt,
                                                             LocalDateTime availableUntil, Long siteMarkerId, boolean accumulated) {
        return new StatisticRequestDTO().withViewType(viewType.getType())
                .withTimePeriodType(timePeriodType)
                .withPaymentType(paymentType)
                .withDeviceType(deviceType)
                .withAvailableAt(availableAt)
                .withAvailableUntil(availableUntil)
                .withAccumulated(accumulated);
    }

}
