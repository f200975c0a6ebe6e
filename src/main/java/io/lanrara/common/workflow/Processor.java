package io.lanrara.common.workflow;

/**
 * A workflow: runs its activities on the context built from a seed.
 */
public interface Processor {

    ProcessContext doActivities(Object seed) throws WorkflowException;
}
