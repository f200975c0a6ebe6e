// Stand-in for the framework's class of the same name: a customer's order count and amount over one accumulated
// period.
package org.dalnovan.profile.core.domain;

import java.io.Serializable;

import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.service.type.AccumulatedPeriodType;

public interface AccumulatedOrder extends Serializable {

    void setCustomer(Customer customer);

    void setAccumulatedPeriodType(AccumulatedPeriodType accumulatedPeriodType);

    Money getAmount();

    void setAmount(Money amount);

    Integer getCount();

    void setCount(Integer count);
}
