// Stand-in for the framework's class of the same name: an amount of money.
package org.dalnovan.common.money;

import java.io.Serializable;
import java.math.BigDecimal;

public class Money implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final BigDecimal amount;

    public Money(final BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
