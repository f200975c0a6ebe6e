package io.lanrara.common.jpa.domain.template;

/**
 * An entity known by a name.
 */
public interface Alias {

    String getName();

    void setName(String name);
}
