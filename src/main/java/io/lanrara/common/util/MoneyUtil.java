package io.lanrara.common.util;

import java.math.BigDecimal;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.money.Money;

public final class MoneyUtil {

    private MoneyUtil() {
    }

    /**
     * The amount in the currency, or null without an amount.
     */
    public static Money getMoney(final BigDecimal amount, final BroadleafCurrency currency) {
        return amount == null ? null : new Money(amount, currency);
    }

    /**
     * The difference, a missing value counting as zero.
     */
    public static BigDecimal subtract(final BigDecimal value, final BigDecimal subtrahend) {
        return zeroIfNull(value).subtract(zeroIfNull(subtrahend));
    }

    private static BigDecimal zeroIfNull(final BigDecimal value) {
        return value == null ? BigDecimal.ZERO : value;
    }
}
