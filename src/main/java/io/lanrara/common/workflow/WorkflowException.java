package io.lanrara.common.workflow;

import io.lanrara.common.exception.error.ErrorBuilder;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.workflow.exception.WorkflowErrorType;

import org.springframework.http.HttpStatus;

/**
 * A workflow run that failed, with its error type, its error or the failure that caused it.
 */
public class WorkflowException extends Exception {

    private static final long serialVersionUID = 1L;

    protected WorkflowErrorType workflowErrorType;

    protected ErrorDTO error;

    public WorkflowException(final String message) {
        super(message);
    }

    public WorkflowException(final WorkflowErrorType workflowErrorType) {
        super(workflowErrorType.getType());
        this.workflowErrorType = workflowErrorType;
    }

    public WorkflowException(final ErrorDTO error) {
        super(error.getMessage());
        this.error = error;
    }

    public WorkflowException(final Throwable cause) {
        super(cause);
    }

    public WorkflowErrorType getWorkflowErrorType() {
        return workflowErrorType;
    }

    /**
     * The error given, else the error of the type, else the error of a causing WorkflowException,
     * else the message of any other cause with status 500.
     */
    public ErrorDTO getError() {
        if (error != null) {
            return error;
        } else if (workflowErrorType != null) {
            return ErrorBuilder.getError(workflowErrorType);
        } else if (getCause() instanceof WorkflowException) {
            return ((WorkflowException) getCause()).getError();
        } else if (getCause() != null) {
            return new ErrorDTO(getCause().getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value());
        }
        return null;
    }

    public Throwable getRootCause() {
        Throwable root = this;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        return root;
    }
}
