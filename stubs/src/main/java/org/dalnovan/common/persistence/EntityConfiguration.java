// Stand-in for the framework's class of the same name: builds the mapped entity that implements a named entity
// interface.
package org.dalnovan.common.persistence;

import io.lanrara.common.jpa.PlatformEntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

@Component("blEntityConfiguration")
public class EntityConfiguration {

    @Autowired
    protected PlatformEntityManager em;

    public Object createEntityInstance(final String name) {
        return em.create(ClassUtils.resolveClassName(name, getClass().getClassLoader()));
    }
}
