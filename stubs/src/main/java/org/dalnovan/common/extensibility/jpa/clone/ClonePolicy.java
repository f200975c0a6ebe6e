// Stand-in for the framework's class of the same name: marks a reference that is copied when its entity is cloned.
package org.dalnovan.common.extensibility.jpa.clone;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ClonePolicy {
}
