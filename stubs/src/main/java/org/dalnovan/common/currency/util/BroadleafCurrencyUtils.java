// Stand-in for the framework's class of the same name: money helpers for a currency.
package org.dalnovan.common.currency.util;

import java.math.BigDecimal;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.money.Money;

public final class BroadleafCurrencyUtils {

    private BroadleafCurrencyUtils() {
    }

    public static Money getMoney(final BigDecimal amount, final BroadleafCurrency currency) {
        return new Money(amount, currency);
    }
}
