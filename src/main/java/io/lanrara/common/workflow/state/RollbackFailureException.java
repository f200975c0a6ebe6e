/*
 * Declared by rollbackState for a handler that cannot undo a state; the state manager adds it as
 * suppressed to the run's failure.
 */
package io.lanrara.common.workflow.state;

public class RollbackFailureException extends Exception {

    private static final long serialVersionUID = 1L;

    public RollbackFailureException(final String message) {
        super(message);
    }
}
