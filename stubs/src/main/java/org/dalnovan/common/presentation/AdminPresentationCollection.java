// Stand-in for the framework's class of the same name: how the admin shows a collection.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationCollection {

    String friendlyName() default "";

    int order() default 99999;

    boolean excluded() default false;

    String sortProperty() default "";

    boolean sortAscending() default true;
}
