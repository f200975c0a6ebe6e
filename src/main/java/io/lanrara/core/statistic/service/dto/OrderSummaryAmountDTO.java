/*
 * Carries one hour's checkout figures from getCheckoutStatistic. Lombok's all-arguments
 * constructor takes the fields in their declared order.
 */
package io.lanrara.core.statistic.service.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The count and amounts of the checkout orders of one period.
 */
@Getter
@AllArgsConstructor
public class OrderSummaryAmountDTO implements Serializable {

    /**
     * getCheckoutStatistic maps a null count or sum to zero before building this DTO.
     */
    private Integer count;

    private BigDecimal checkoutTotal;

    private BigDecimal subTotal;

    private BigDecimal retailPrice;

    private BigDecimal salePrice;

    private BigDecimal offerAmount;

    private BigDecimal totalFulfillmentCharges;

    private BigDecimal retailFulfillmentPrice;

    private BigDecimal saleFulfillmentPrice;

    private BigDecimal totalTax;
}
