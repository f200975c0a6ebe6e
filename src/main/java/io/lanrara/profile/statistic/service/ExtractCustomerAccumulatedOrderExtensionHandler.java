/*
 * Registers a customer extension handler with the extension manager named in the annotation, at
 * priority 100, that calculates a customer's accumulated order data by delegating to
 * AccumulatedOrderService.
 */
package io.lanrara.profile.statistic.service;

import io.lanrara.core.statistic.service.AccumulatedOrderService;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.CustomerService;
import org.dalnovan.profile.core.service.extension.CustomerExtensionHandler;
import org.springframework.beans.factory.annotation.Autowired;

@RegisterExtensionHandler(manager = "rcmCustomerExtensionManager", priority = 100)
public class ExtractCustomerAccumulatedOrderExtensionHandler implements CustomerExtensionHandler {
    @Autowired
    protected CustomerService customerService;

    @Autowired
    protected AccumulatedOrderService accumulatedOrderService;

    @Override
    public ExtensionResultStatusType calculateAccumulatedOrder(ExtensionResultHolder<Customer> erh) {
        Customer customer = erh.getResult();
        // The service's returned customer replaces the one in the holder, and HANDLED is reported
        // whatever that customer is.
        customer = accumulatedOrderService.calculateAccumulatedOrder(customer, null);
        erh.setResult(customer);
        return ExtensionResultStatusType.HANDLED;
    }
}
