/*
 * Declares reads of a customer's accumulated order count and total, both overall and per
 * accumulation period, plus a factory for a new AccumulatedOrder entity.
 */
package io.lanrara.core.statistic.dao;

import io.lanrara.core.statistic.service.dto.SimpleStatisticResultDTO;

import java.util.Map;

import org.dalnovan.profile.core.domain.AccumulatedOrder;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.type.AccumulatedPeriodType;

public interface AccumulatedOrderDao {
    SimpleStatisticResultDTO getAccumulatedOrderTotal(Customer customer);
    Map<AccumulatedPeriodType, SimpleStatisticResultDTO> calculateAccumulatedOrder(Customer customer);

    AccumulatedOrder createAccumulatedOrder();
}
