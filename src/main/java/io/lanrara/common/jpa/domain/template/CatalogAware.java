package io.lanrara.common.jpa.domain.template;

/**
 * An entity that belongs to a catalog.
 */
public interface CatalogAware {
}
