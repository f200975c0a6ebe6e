// Stand-in for the framework's class of the same name: the rule processor that matches page rules against the cart.
package org.dalnovan.core.order.service;

import java.util.Map;

import org.dalnovan.common.rule.RuleProcessor;
import org.dalnovan.core.order.dao.OrderDao;

public class PageCartRuleProcessor implements RuleProcessor<Object> {

    protected OrderDao orderDao;

    protected Map<String, String> contextClassNames;

    public void setOrderDao(final OrderDao orderDao) {
        this.orderDao = orderDao;
    }

    public void setContextClassNames(final Map<String, String> contextClassNames) {
        this.contextClassNames = contextClassNames;
    }
}
