// Stand-in for the framework's class of the same name: how the admin shows a map.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationMap {

    String friendlyName() default "";

    int order() default 99999;

    boolean deleteEntityUponRemove() default false;

    boolean forceFreeFormKeys() default false;

    String tab() default "";

    int tabOrder() default 99999;

    String keyPropertyFriendlyName() default "";
}
