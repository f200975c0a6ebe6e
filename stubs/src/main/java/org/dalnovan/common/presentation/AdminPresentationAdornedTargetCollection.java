// Stand-in for the framework's class of the same name: how the admin shows a collection of cross-reference entities.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationAdornedTargetCollection {

    String targetObjectProperty() default "";

    String parentObjectProperty() default "";

    String friendlyName() default "";

    String[] gridVisibleFields() default {};

    String customCriteria() default "";

    String sortProperty() default "";

    int order() default 99999;
}
