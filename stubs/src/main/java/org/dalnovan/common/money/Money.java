// Stand-in for the framework's class of the same name: an amount of money in a currency.
package org.dalnovan.common.money;

import java.io.Serializable;
import java.math.BigDecimal;

import org.dalnovan.common.currency.domain.BroadleafCurrency;

public class Money implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Money ZERO = new Money(BigDecimal.ZERO);

    protected final BigDecimal amount;

    protected final BroadleafCurrency currency;

    public Money(final BigDecimal amount) {
        this(amount, null);
    }

    /**
     * The amount is kept exactly as given. The framework's class rounds it to the currency's
     * number of decimal places with banker's rounding.
     */
    public Money(final BigDecimal amount, final BroadleafCurrency currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public Money(final String amount) {
        this(new BigDecimal(amount));
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BroadleafCurrency getCurrency() {
        return currency;
    }

    public Money add(final Money other) {
        return new Money(amount.add(other.amount), currency);
    }

    public Money subtract(final Money other) {
        return new Money(amount.subtract(other.amount), currency);
    }

    public boolean isZero() {
        return amount.signum() == 0;
    }

    public boolean greaterThan(final Money other) {
        return amount.compareTo(other.amount) > 0;
    }

    public boolean greaterThanOrEqual(final Money other) {
        return amount.compareTo(other.amount) >= 0;
    }

    public boolean lessThan(final Money other) {
        return amount.compareTo(other.amount) < 0;
    }

    public boolean lessThan(final BigDecimal other) {
        return amount.compareTo(other) < 0;
    }

    public boolean lessThanOrEqual(final Money other) {
        return amount.compareTo(other.amount) <= 0;
    }

    /**
     * Equal amounts are equal money, whatever their scale.
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof Money && amount.compareTo(((Money) other).amount) == 0;
    }

    @Override
    public int hashCode() {
        return amount.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return amount.toString();
    }
}
