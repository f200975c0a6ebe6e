package io.lanrara.common.jpa.domain.template;

/**
 * An entity that keeps when it was created.
 */
public interface Historical {
}
