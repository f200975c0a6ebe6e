/*
 * Workflow processor over CheckoutSeed reporting the name checkoutRequest; it builds its context
 * the same way as Checkout, with a new CheckoutProcessContextFactory per call.
 */
package io.lanrara.core.setting.workflow.checkout;

import io.lanrara.common.workflow.AnnotationBaseProcessor;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.core.workflow.checkout.CheckoutProcessContextFactory;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import org.springframework.stereotype.Component;

/**
 * 결재 요청을 수행합니다.
 */
@Component
public class CheckoutRequest extends AnnotationBaseProcessor<CheckoutSeed, CheckoutSeed> {

    /**
     * Differs from the checkout processor's name, which is what tells the two apart, since they
     * share input type and factory.
     */
    public static final String PROCESSOR_NAME = "checkoutRequest";

    public String getProcessorName() {
        return PROCESSOR_NAME;
    }

    @Override
    public ProcessContextFactory<CheckoutSeed, CheckoutSeed> getProcessContextFactory() {
        return new CheckoutProcessContextFactory();
    }
}
