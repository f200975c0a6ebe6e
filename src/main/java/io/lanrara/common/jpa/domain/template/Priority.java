package io.lanrara.common.jpa.domain.template;

/**
 * An entity ordered by its priority: the lower value comes first. The implementing entity maps
 * the persistent attribute priority.
 */
public interface Priority {

    Integer getPriority();
}
