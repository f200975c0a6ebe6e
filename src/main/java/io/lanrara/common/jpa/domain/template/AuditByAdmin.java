package io.lanrara.common.jpa.domain.template;

/**
 * An entity that the admin audits.
 */
public interface AuditByAdmin {
}
