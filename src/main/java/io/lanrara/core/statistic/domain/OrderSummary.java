package io.lanrara.core.statistic.domain;

import java.math.BigDecimal;

/**
 * The order figures of one site for one gathered hour, over every payment and device type.
 */
public interface OrderSummary extends OrderStatistic {

    void setSubTotal(BigDecimal subTotal);

    void setRetailPriceTotal(BigDecimal retailPriceTotal);

    void setSalePriceTotal(BigDecimal salePriceTotal);

    void setAdjustmentTotal(BigDecimal adjustmentTotal);

    void setFulfillmentPriceTotal(BigDecimal fulfillmentPriceTotal);

    void setRetailFulfillmentPriceTotal(BigDecimal retailFulfillmentPriceTotal);

    void setSaleFulfillmentPriceTotal(BigDecimal saleFulfillmentPriceTotal);

    void setTaxTotal(BigDecimal taxTotal);
}
