package io.lanrara.common.jpa.domain.template;

/**
 * An entity that is archived instead of deleted. The implementing entity maps the column
 * IS_ARCHIVED.
 */
public interface SoftDelete {

    void setArchived(Boolean archived);
}
