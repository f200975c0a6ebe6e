package io.lanrara.common.jpa.domain.template;

/**
 * An entity that a site marks as its own.
 */
public interface SiteMarker {
}
