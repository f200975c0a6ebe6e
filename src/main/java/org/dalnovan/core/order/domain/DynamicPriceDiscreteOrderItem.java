/*
 * Extends a discrete order item with a dynamic price context id that callers can read and write.
 */
package org.dalnovan.core.order.domain;

public interface DynamicPriceDiscreteOrderItem extends DiscreteOrderItem {
    Long getDynamicPriceContextId();

    void setDynamicPriceContextId(Long contextId);
}
