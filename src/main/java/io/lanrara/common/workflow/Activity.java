package io.lanrara.common.workflow;

/**
 * One step of a workflow.
 */
public interface Activity<T extends ProcessContext<?>> {

    T execute(T context) throws Exception;
}
