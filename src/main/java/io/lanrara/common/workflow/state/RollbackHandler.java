package io.lanrara.common.workflow.state;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;

import java.util.Map;

/**
 * Undoes what an activity did, from the states it registered.
 */
public interface RollbackHandler<T> {

    void rollbackState(Activity<? extends ProcessContext<T>> activity, ProcessContext<T> processContext,
            Map<String, ActivityState> stateConfigurations) throws RollbackFailureException;
}
