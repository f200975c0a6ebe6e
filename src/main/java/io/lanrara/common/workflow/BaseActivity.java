package io.lanrara.common.workflow;

import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the activities: the engine makes one instance for each processor that registers it and
 * tells it the processor's name and its priority there.
 */
public abstract class BaseActivity<T extends ProcessContext<?>> implements Activity<T> {

    protected String processorName;

    protected int priority;

    protected Map<String, ActivityState> stateConfigurations = new HashMap<>();

    @Override
    public abstract T execute(T context) throws Exception;

    /**
     * The processor this instance runs in.
     */
    public String getProcessorName() {
        return processorName;
    }

    public void setProcessorName(final String processorName) {
        this.processorName = processorName;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public Map<String, ActivityState> getStateConfigurations() {
        return stateConfigurations;
    }

    public String getRollbackRegion() {
        return null;
    }

    public RollbackHandler getRollbackHandler() {
        return null;
    }

    /**
     * When true and a rollback handler is given, the engine registers the activity's state after
     * each successful run of it.
     */
    public boolean getAutomaticallyRegisterRollbackHandler() {
        return false;
    }
}
