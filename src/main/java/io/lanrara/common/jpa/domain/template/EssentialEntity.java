package io.lanrara.common.jpa.domain.template;

import java.io.Serializable;

/**
 * An entity identified by a Long id.
 */
public interface EssentialEntity extends Serializable {

    Long getId();
}
