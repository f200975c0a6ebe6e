/*
 * Carries a customer id and an optional last delivered order id as a Spring application event. The
 * event source is not either object but a string joining the Customer and Order class names with a
 * hyphen, so listeners read the ids through the getters.
 */
package io.lanrara.core.statistic.event;

import io.lanrara.common.util.StringUtil;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.dalnovan.core.order.domain.Order;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.context.ApplicationEvent;

public class AccumulatedOrderEvent extends ApplicationEvent {
    private Long customerId;
    private Long lastDeliveredOrderId;

    public AccumulatedOrderEvent(@NotNull Long customerId, @Nullable Long orderId) {
        super(StringUtil.mergeWithSplitCode("-", Customer.class.getName(), Order.class.getName()));
        this.customerId = customerId;
        this.lastDeliveredOrderId = orderId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Long getLastDeliveredOrderId() {
        return lastDeliveredOrderId;
    }
}
