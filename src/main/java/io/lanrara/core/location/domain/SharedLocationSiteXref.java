package io.lanrara.core.location.domain;

import java.io.Serializable;

/**
 * Links a shared location to a site it is shared with.
 */
public interface SharedLocationSiteXref extends Serializable {
}
