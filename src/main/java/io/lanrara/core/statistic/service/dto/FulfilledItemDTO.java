/*
 * Carries one row of fulfilled-item totals, a quantity and an item total, optionally keyed by
 * year, month, day and hour strings. The ten constructors come in pairs that differ only in
 * whether the quantity arrives as a Long or an Integer, and each longer pair fills one more period
 * field, leaving the rest null. FulfilledItemSummaryProvider reads only the quantity and the total
 * when it saves a summary, and both of those getters replace null with zero.
 */
package io.lanrara.core.statistic.service.dto;

import io.lanrara.common.util.NumberUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class FulfilledItemDTO implements Serializable {

    /**
     * The constructors fill the period fields from year downward, so a month is set only alongside
     * a year, a day only alongside a month, and an hour only alongside a day; the values passed in
     * may still be null.
     */
    protected String periodYear;

    protected String periodMonth;

    protected String periodDay;

    protected String periodHour;

    private Integer quantity;

    private BigDecimal itemTotal;

    /**
     * The Long overloads narrow with intValue(): a null Long throws NullPointerException, and a
     * value outside the int range wraps, for example 3000000000 becomes -1294967296. The Integer
     * overloads store the value as given, null included.
     */
    public FulfilledItemDTO(final Long quantity, final BigDecimal itemTotal) {
        this.quantity = quantity.intValue();
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final Integer quantity, final BigDecimal itemTotal) {
        this.quantity = quantity;
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final Long quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.quantity = quantity.intValue();
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final Integer quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.quantity = quantity;
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final String periodMonth, final Long quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.periodMonth = periodMonth;
        this.quantity = quantity.intValue();
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final String periodMonth, final Integer quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.periodMonth = periodMonth;
        this.quantity = quantity;
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final String periodMonth, final String periodDay, final Long quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.periodMonth = periodMonth;
        this.periodDay = periodDay;
        this.quantity = quantity.intValue();
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final String periodMonth, final String periodDay, final Integer quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.periodMonth = periodMonth;
        this.periodDay = periodDay;
        this.quantity = quantity;
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final String periodMonth, final String periodDay, final String periodHour, final Long quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.periodMonth = periodMonth;
        this.periodDay = periodDay;
        this.periodHour = periodHour;
        this.quantity = quantity.intValue();
        this.itemTotal = itemTotal;
    }

    public FulfilledItemDTO(final String periodYear, final String periodMonth, final String periodDay, final String periodHour, final Integer quantity, final BigDecimal itemTotal) {
        this.periodYear = periodYear;
        this.periodMonth = periodMonth;
        this.periodDay = periodDay;
        this.periodHour = periodHour;
        this.quantity = quantity;
        this.itemTotal = itemTotal;
    }

    /**
     * Delegates to NumberUtil.getInt with 0 passed as the fallback, because the stored quantity
     * can be null when an Integer constructor received null.
     */
    public Integer getQuantity() {
        return NumberUtil.getInt(quantity, 0);
    }

    /**
     * A null total can come from any constructor and is reported here as BigDecimal.ZERO.
     */
    public BigDecimal getItemTotal() {
        return itemTotal == null ? BigDecimal.ZERO : itemTotal;
    }

    public String getPeriodYear() {
        return periodYear;
    }

    public String getPeriodMonth() {
        return periodMonth;
    }

    public String getPeriodDay() {
        return periodDay;
    }

    public String getPeriodHour() {
        return periodHour;
    }
}
