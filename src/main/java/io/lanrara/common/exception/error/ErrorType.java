package io.lanrara.common.exception.error;

/**
 * A kind of error: its type key, its message and the HTTP status to answer with.
 */
public interface ErrorType {

    String getType();

    String getDescription();

    int getStatus();
}
