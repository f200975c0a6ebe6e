package io.lanrara.common.workflow.state;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the states that activities register during a workflow run, per thread and per run (a run
 * started inside another keeps its own), so that a failed run can be rolled back.
 */
public final class ActivityStateManagerImpl {

    private static final ActivityStateManagerImpl STATE_MANAGER = new ActivityStateManagerImpl();

    private final ThreadLocal<Deque<List<RegisteredState>>> runs = ThreadLocal.withInitial(ArrayDeque::new);

    private ActivityStateManagerImpl() {
    }

    public static ActivityStateManagerImpl getStateManager() {
        return STATE_MANAGER;
    }

    /**
     * Registers a state in the current run; outside a run there is nothing to roll back and the
     * state is dropped. The map is copied, the state objects in it are not.
     */
    public void registerState(final Activity<?> activity, final ProcessContext<?> processContext, final String region,
            final RollbackHandler<?> rollbackHandler, final Map<String, ActivityState> stateItems) {
        final List<RegisteredState> run = runs.get().peek();
        if (run != null) {
            run.add(new RegisteredState(activity, processContext, rollbackHandler, new HashMap<>(stateItems)));
        }
    }

    public void registerState(final Activity<?> activity, final ProcessContext<?> processContext,
            final RollbackHandler<?> rollbackHandler, final Map<String, ActivityState> stateItems) {
        registerState(activity, processContext, null, rollbackHandler, stateItems);
    }

    public void startRun() {
        runs.get().push(new ArrayList<>());
    }

    public void endRun() {
        final Deque<List<RegisteredState>> current = runs.get();
        current.pop();
        if (current.isEmpty()) {
            runs.remove();
        }
    }

    /**
     * Rolls back the states of the current run, last registered first, skipping those without a
     * handler. A failing handler does not stop the others; its failure is added to the given one.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void rollbackRun(final Throwable failure) {
        final List<RegisteredState> run = runs.get().peek();
        for (int i = run.size() - 1; i >= 0; i--) {
            final RegisteredState state = run.get(i);
            if (state.rollbackHandler == null) {
                continue;
            }
            try {
                ((RollbackHandler) state.rollbackHandler).rollbackState((Activity) state.activity,
                        (ProcessContext) state.processContext, state.stateItems);
            } catch (final Exception e) {
                failure.addSuppressed(e);
            }
        }
        run.clear();
    }

    private static final class RegisteredState {

        final Activity<?> activity;

        final ProcessContext<?> processContext;

        final RollbackHandler<?> rollbackHandler;

        final Map<String, ActivityState> stateItems;

        RegisteredState(final Activity<?> activity, final ProcessContext<?> processContext, final RollbackHandler<?> rollbackHandler,
                final Map<String, ActivityState> stateItems) {
            this.activity = activity;
            this.processContext = processContext;
            this.rollbackHandler = rollbackHandler;
            this.stateItems = stateItems;
        }
    }
}
