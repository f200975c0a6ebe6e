/*
 * Recomputes a customer's accumulated order figures per period and in total, then saves the
 * customer. calculateAccumulatedOrder decides whether a recompute is due, merges the DAO's
 * per-period results into the customer's map and reads the overall total from the DAO. It then
 * hands that total to saveAccumulatedOrderStatistic, which stamps the aggregation time and
 * persists the customer through CustomerService.
 */
package io.lanrara.core.statistic.service;

import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.util.type.TimePeriodType;
import io.lanrara.core.statistic.dao.AccumulatedOrderDao;
import io.lanrara.core.statistic.service.dto.SimpleStatisticResultDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.domain.AccumulatedOrder;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.dalnovan.profile.core.service.type.AccumulatedPeriodType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;

@Service
public class AccumulatedOrderServiceImpl implements AccumulatedOrderService {
    @Autowired
    protected AccumulatedOrderDao accumulatedOrderDao;

    @Resource(name = "rcmTransactionManager")
    protected PlatformTransactionManager transactionManager;

    @Autowired
    protected CustomerService customerService;

    @Override
    public Customer calculateAccumulatedOrder(Customer customer, Long orderId) {
        LocalDateTime lastAggregatedAt = customer.getLastAggregatedAt();
        // Recomputes when the customer was never aggregated, when LocalDateTimeUtil.isSamePeriod
        // with HOUR says the last aggregation and now differ, or when an order id is given.
        // Otherwise the customer is returned untouched and nothing is saved.
        if (lastAggregatedAt == null
                || !LocalDateTimeUtil.isSamePeriod(lastAggregatedAt, LocalDateTime.now(), TimePeriodType.HOUR)
                || orderId != null) {
            Map<AccumulatedPeriodType, SimpleStatisticResultDTO> dtos = accumulatedOrderDao.calculateAccumulatedOrder(customer);
            if (MapUtils.isNotEmpty(dtos)) {
                Map<String, AccumulatedOrder> accumulatedOrders = customer.getAccumulatedOrders();
                AccumulatedOrder accumulatedOrder;
                // A missing or empty map is replaced by a new HashMap, so the entries below have
                // somewhere to go before the map is set back on the customer.
                if (MapUtils.isEmpty(accumulatedOrders)) {
                    accumulatedOrders = new HashMap<>();
                }
                for (Map.Entry<AccumulatedPeriodType, SimpleStatisticResultDTO> entry : dtos.entrySet()) {
                    String key = entry.getKey().getType();
                    // Entries are keyed by the period type's string. An existing entry is updated
                    // in place; an absent period gets a new entity from the DAO, linked to this
                    // customer and that period type.
                    if (accumulatedOrders.containsKey(key)) {
                        accumulatedOrder = accumulatedOrders.get(key);
                    } else {
                        accumulatedOrder = accumulatedOrderDao.createAccumulatedOrder();
                        accumulatedOrder.setCustomer(customer);
                        accumulatedOrder.setAccumulatedPeriodType(entry.getKey());
                    }
                    accumulatedOrder.setAmount(new Money(entry.getValue().getAmount()));
                    accumulatedOrder.setCount(entry.getValue().getCount());
                    accumulatedOrders.put(key, accumulatedOrder);
                }
                // Only keys returned by the DAO are overwritten, so periods missing from this
                // result keep their earlier entries.
                customer.setAccumulatedOrders(accumulatedOrders);
            }
            // The total is read even when no per-period results came back.
            SimpleStatisticResultDTO totalDTO = accumulatedOrderDao.getAccumulatedOrderTotal(customer);
            BigDecimal total = totalDTO.getAmount();
            Integer totalCount = totalDTO.getCount();
            Money aggregateTotal = new Money(total);
            // The customer is reassigned to the instance returned by the save, so callers receive
            // the persisted object.
            customer = saveAccumulatedOrderStatistic(customer, aggregateTotal, totalCount);
        }
        return customer;
    }

    /**
     * Writes the total amount and count and stamps lastAggregatedAt with the current time, which
     * the hourly check reads on the next call. It returns whatever saveCustomer returns.
     */
    protected Customer saveAccumulatedOrderStatistic(Customer customer, Money total, Integer count) {
        if (customer.getAccumulatedOrderTotal() == null) {
            customer.setAccumulatedOrderTotal(BigDecimal.ZERO);
        }
        customer.setAccumulatedOrderTotal(total.getAmount());
        customer.setAccumulatedOrderCount(count);
        customer.setLastAggregatedAt(LocalDateTime.now());
        return customerService.saveCustomer(customer);
    }

}
