package io.lanrara.common.workflow;

/**
 * Builds the context of a run from its seed.
 */
public interface ProcessContextFactory<S, R> {

    ProcessContext<S> createContext(S seedData) throws WorkflowException;
}
