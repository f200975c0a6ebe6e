/*
 * Spring configuration that registers one FulfillmentProcessor bean for each fulfillment workflow
 * step: request, approve, reject, fulfill, delivery, cancel, revert and complete. Each bean is a
 * new processor bound to its FulfillmentWorkflowType. Spring takes the bean name from the method
 * name, so renaming a method renames the bean that other code looks up.
 */
package io.lanrara.core.setting.workflow.fulfillment;

import io.lanrara.core.workflow.fulfillment.FulfillmentProcessor;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * One fulfillment processor a workflow type; each bean is named as the type's bean name.
 */
@Configuration
public class FulfillmentProcessors {

    /**
     * The method name fulfillmentRequest becomes the bean name; the other methods follow the same
     * pattern of fulfillment plus the step.
     */
    @Bean
    public FulfillmentProcessor fulfillmentRequest() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.REQUEST);
    }

    @Bean
    public FulfillmentProcessor fulfillmentApprove() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.APPROVE);
    }

    @Bean
    public FulfillmentProcessor fulfillmentReject() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.REJECT);
    }

    @Bean
    public FulfillmentProcessor fulfillmentFulfill() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.FULFILL);
    }

    @Bean
    public FulfillmentProcessor fulfillmentDelivery() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.DELIVERY);
    }

    @Bean
    public FulfillmentProcessor fulfillmentCancel() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.CANCEL);
    }

    @Bean
    public FulfillmentProcessor fulfillmentRevert() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.REVERT);
    }

    @Bean
    public FulfillmentProcessor fulfillmentComplete() {
        return new FulfillmentProcessor(FulfillmentWorkflowType.COMPLETE);
    }
}
