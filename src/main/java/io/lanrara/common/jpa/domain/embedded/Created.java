package io.lanrara.common.jpa.domain.embedded;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * When a historical entity was created (criteria read it as created.createdAt).
 */
@Embeddable
public class Created implements Serializable {

    @Column(name = "CREATED_AT")
    protected LocalDateTime createdAt = LocalDateTime.now();

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}
