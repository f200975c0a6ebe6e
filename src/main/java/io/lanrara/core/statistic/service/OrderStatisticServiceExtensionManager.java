/*
 * Registers, under the bean name blOrderStatisticServiceExtensionManager, an extension manager
 * whose handlers are of type OrderStatisticServiceExtensionHandler.
 */
package io.lanrara.core.statistic.service;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blOrderStatisticServiceExtensionManager")
public class OrderStatisticServiceExtensionManager extends ExtensionManager<OrderStatisticServiceExtensionHandler> {
    public OrderStatisticServiceExtensionManager() {
        super(OrderStatisticServiceExtensionHandler.class);
    }
}
