package io.lanrara.core.location.domain;

import java.io.Serializable;

/**
 * A named value attached to a location.
 */
public interface LocationAttribute extends Serializable {
}
