package io.lanrara.common.jpa.domain.template;

/**
 * An entity that is available within a period.
 */
public interface AvailableDatetime {
}
