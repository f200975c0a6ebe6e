package io.lanrara.core.workflow.fulfillment;

import io.lanrara.common.workflow.DefaultProcessContextImpl;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.ProcessContextFactory;

/**
 * The seed is used both as the factory input and as the context's seed data.
 */
public class FulfillmentProcessContextFactory implements ProcessContextFactory<FulfillmentSeed, FulfillmentSeed> {

    /**
     * Creates a proper {@link ProcessContext} for this process
     *
     * @param fulfillmentSeed the object to treat as process seed data
     * @return the {@link ProcessContext} containing the seed data
     */
    @Override
    public ProcessContext<FulfillmentSeed> createContext(FulfillmentSeed fulfillmentSeed) {
        ProcessContext<FulfillmentSeed> context = new DefaultProcessContextImpl<>();
        context.setSeedData(fulfillmentSeed);
        return context;
    }
}
