package io.lanrara.common.workflow.exception;

import java.io.Serializable;

/**
 * Base of the requests that a workflow carries from one activity to the next.
 */
public abstract class AbstractErrorBaseDTO<T> implements Serializable {
}
