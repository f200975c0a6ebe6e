/*
 * Holds a count and an amount from one statistic query; Lombok adds setters and constructors, and
 * both getters turn null into zero.
 */
package io.lanrara.core.statistic.service.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The Lombok all-args constructor takes count first, then amount, in field order.
 */
@AllArgsConstructor
@Setter
@NoArgsConstructor
public class SimpleStatisticResultDTO implements Serializable {

    private Integer count;

    private BigDecimal amount;

    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public BigDecimal getAmount() {
        return getAmount(amount);
    }

    private BigDecimal getAmount(BigDecimal amount) {
        return amount == null ? BigDecimal.ZERO : amount;
    }
}
