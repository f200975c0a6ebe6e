package io.lanrara.common.workflow.state;

/**
 * An activity state for the entity an activity worked on, named by the activity's stage.
 */
public abstract class AbstractActivityState<T> implements ActivityState<T> {

    protected final String stage;

    protected final T entity;

    protected AbstractActivityState(final String stage, final T entity) {
        this.stage = stage;
        this.entity = entity;
    }
}
