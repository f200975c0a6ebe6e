/*
 * Wraps the order to price in a fresh default context as its seed; each call builds a new context,
 * so runs share no context state.
 */
package io.lanrara.core.workflow.pricing;

import io.lanrara.common.workflow.DefaultProcessContextImpl;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.ProcessContextFactory;

import org.dalnovan.core.order.domain.Order;

/**
 * The pricing context: the order to price.
 */
public class PricingProcessContextFactory implements ProcessContextFactory<Order, Order> {

    @Override
    public ProcessContext<Order> createContext(final Order seedData) {
        final ProcessContext<Order> context = new DefaultProcessContextImpl<>();
        context.setSeedData(seedData);
        return context;
    }
}
