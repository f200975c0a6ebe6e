package io.lanrara.common.workflow.state;

/**
 * What an activity did to an entity of type T, kept so that a rollback handler can undo it.
 */
public interface ActivityState<T> {
}
