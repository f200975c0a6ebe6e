package io.lanrara.core.statistic.domain;

import java.math.BigDecimal;

/**
 * The items of one site's completed fulfillments in one gathered hour: their quantity and total.
 */
public interface FulfilledItemSummary extends OrderStatistic {

    void setQuantity(Integer quantity);

    void setItemTotal(BigDecimal itemTotal);
}
