/*
 * Workflow processor over CheckoutSeed that reports the name checkout and builds its context with
 * a CheckoutProcessContextFactory, the same factory type CheckoutRequest uses.
 */
package io.lanrara.core.setting.workflow.cart;

import io.lanrara.common.workflow.AnnotationBaseProcessor;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.core.workflow.checkout.CheckoutProcessContextFactory;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import org.springframework.context.annotation.Configuration;

@Configuration
public class Checkout extends AnnotationBaseProcessor<CheckoutSeed, CheckoutSeed> {

    public static final String PROCESSOR_NAME = "checkout";

    public String getProcessorName() {
        return PROCESSOR_NAME;
    }

    @Override
    public ProcessContextFactory<CheckoutSeed, CheckoutSeed> getProcessContextFactory() {
        return new CheckoutProcessContextFactory();
    }

}
