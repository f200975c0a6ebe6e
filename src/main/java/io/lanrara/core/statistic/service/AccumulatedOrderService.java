/*
 * Declares the contract for refreshing a customer's accumulated order statistics.
 */
package io.lanrara.core.statistic.service;

import org.dalnovan.profile.core.domain.Customer;

public interface AccumulatedOrderService {
    Customer calculateAccumulatedOrder(Customer customer, Long orderId);
}
