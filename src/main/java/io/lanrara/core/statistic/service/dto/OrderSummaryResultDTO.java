package io.lanrara.core.statistic.service.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The checkout, cancel and return figures of one period of a view. The period fields after the
 * request's time period type stay null.
 */
@Getter
@AllArgsConstructor
public class OrderSummaryResultDTO implements Serializable {

    private String periodYear;

    private String periodMonth;

    private String periodDay;

    private String periodHour;

    private Integer checkoutCount;

    private BigDecimal checkoutTotal;

    private Integer cancelledCount;

    private BigDecimal cancelledTotal;

    private Integer returnedCount;

    private BigDecimal returnedTotal;
}
