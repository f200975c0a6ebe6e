package io.lanrara.core.workflow.checkout;

import io.lanrara.common.workflow.DefaultProcessContextImpl;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.ProcessContextFactory;

/**
 * The checkout context: the seed, and the activity messages that the checkout service hands on to
 * the order.
 */
public class CheckoutProcessContextFactory implements ProcessContextFactory<CheckoutSeed, CheckoutSeed> {

    @Override
    public ProcessContext<CheckoutSeed> createContext(final CheckoutSeed seedData) {
        final ProcessContext<CheckoutSeed> context = new DefaultProcessContextImpl<>();
        context.setSeedData(seedData);
        return context;
    }
}
