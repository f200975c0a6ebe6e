package io.lanrara.common.workflow.state;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity state for the entity an activity worked on, named by the activity's stage.
 */
public abstract class AbstractActivityState<T> implements ActivityState<T> {

    protected final String stage;

    protected final T entity;

    /**
     * Further values that an activity keeps for its rollback handler.
     */
    protected final Map<String, Object> attributes = new HashMap<>();

    protected AbstractActivityState(final String stage, final T entity) {
        this.stage = stage;
        this.entity = entity;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
