// Stand-in for the framework's mapping of Money: stores its amount in a decimal column.
package org.dalnovan.common.money;

import java.math.BigDecimal;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

@Converter(autoApply = true)
public class MoneyConverter implements AttributeConverter<Money, BigDecimal> {

    @Override
    public BigDecimal convertToDatabaseColumn(final Money money) {
        return money == null ? null : money.getAmount();
    }

    @Override
    public Money convertToEntityAttribute(final BigDecimal amount) {
        return amount == null ? null : new Money(amount);
    }
}
