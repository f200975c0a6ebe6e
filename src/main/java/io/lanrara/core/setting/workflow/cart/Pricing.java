/*
 * Workflow processor that takes and returns an Order, reports the name pricing and gets its
 * context from a new PricingProcessContextFactory on each call.
 */
package io.lanrara.core.setting.workflow.cart;

import io.lanrara.common.workflow.AnnotationBaseProcessor;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.core.workflow.pricing.PricingProcessContextFactory;

import org.dalnovan.core.order.domain.Order;
import org.springframework.context.annotation.Configuration;

@Configuration
public class Pricing extends AnnotationBaseProcessor<Order, Order> {

    public static final String PROCESSOR_NAME = "pricing";

    public String getProcessorName() {
        return PROCESSOR_NAME;
    }

    @Override
    public ProcessContextFactory<Order, Order> getProcessContextFactory() {
        return new PricingProcessContextFactory();
    }
}
