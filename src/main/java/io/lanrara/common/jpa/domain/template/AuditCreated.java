package io.lanrara.common.jpa.domain.template;

import java.time.LocalDateTime;

/**
 * An entity that records when it was created.
 */
public interface AuditCreated {

    void setCreatedAt(LocalDateTime createdAt);
}
