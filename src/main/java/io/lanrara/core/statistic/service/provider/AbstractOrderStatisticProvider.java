/*
 * Shared base for the order statistic providers: Spring autowires the service and the DAO into
 * these protected fields, which subclasses use directly.
 */
package io.lanrara.core.statistic.service.provider;

import io.lanrara.core.statistic.dao.OrderStatisticDao;
import io.lanrara.core.statistic.service.OrderStatisticService;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractOrderStatisticProvider implements OrderStatisticProvider {

    @Autowired
    protected OrderStatisticService orderStatisticService;

    @Autowired
    protected OrderStatisticDao orderStatisticDao;

}
