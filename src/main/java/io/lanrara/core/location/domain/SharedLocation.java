package io.lanrara.core.location.domain;

import java.io.Serializable;

/**
 * A group of locations shared with every site (GLOBAL) or with the sites linked to it.
 */
public interface SharedLocation extends Serializable {
}
