package io.lanrara.common.jpa.domain.template;

import java.time.LocalDateTime;

/**
 * An entity that is available within a period.
 */
public interface AvailableDatetime {

    LocalDateTime getAvailableAt();

    void setAvailableAt(LocalDateTime availableAt);

    LocalDateTime getAvailableUntil();

    void setAvailableUntil(LocalDateTime availableUntil);
}
