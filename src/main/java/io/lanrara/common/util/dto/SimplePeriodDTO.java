/*
 * Immutable holder of a period's two bounds, which the constructor sets once and the getters only
 * read afterwards.
 */
package io.lanrara.common.util.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * A period from availableAt to availableUntil.
 */
public class SimplePeriodDTO implements Serializable {

    private final LocalDateTime availableAt;

    private final LocalDateTime availableUntil;

    /**
     * Stores both bounds as given, with no null check and no check that the start precedes the
     * end.
     */
    public SimplePeriodDTO(final LocalDateTime availableAt, final LocalDateTime availableUntil) {
        this.availableAt = availableAt;
        this.availableUntil = availableUntil;
    }

    public LocalDateTime getAvailableAt() {
        return availableAt;
    }

    public LocalDateTime getAvailableUntil() {
        return availableUntil;
    }
}
