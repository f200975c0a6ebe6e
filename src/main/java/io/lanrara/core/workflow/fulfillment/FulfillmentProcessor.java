package io.lanrara.core.workflow.fulfillment;

import io.lanrara.common.workflow.AnnotationBaseProcessor;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

/**
 * The workflow of one fulfillment workflow type: its name is the type's bean name, so it runs the
 * activities registered for that name on a FulfillmentSeed.
 */
public class FulfillmentProcessor extends AnnotationBaseProcessor<FulfillmentSeed, FulfillmentSeed> {

    protected final FulfillmentWorkflowType workflowType;

    public FulfillmentProcessor(final FulfillmentWorkflowType workflowType) {
        this.workflowType = workflowType;
    }

    @Override
    public String getProcessorName() {
        return workflowType.getBeanName();
    }

    @Override
    public ProcessContextFactory<FulfillmentSeed, FulfillmentSeed> getProcessContextFactory() {
        return new FulfillmentProcessContextFactory();
    }
}
