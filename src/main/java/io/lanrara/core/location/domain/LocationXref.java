package io.lanrara.core.location.domain;

import io.lanrara.common.jpa.domain.template.Priority;

import java.io.Serializable;

/**
 * Links a parent location to one of its child locations; the children are ordered by priority.
 */
public interface LocationXref extends Priority, Serializable {

    Long getId();

    void setId(Long id);

    Location getParentLocation();

    void setParentLocation(Location parentLocation);

    Location getChildLocation();

    void setChildLocation(Location childLocation);
}
