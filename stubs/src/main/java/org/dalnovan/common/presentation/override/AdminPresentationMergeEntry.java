// Stand-in for the framework's class of the same name: one overridden admin setting of a field.
package org.dalnovan.common.presentation.override;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface AdminPresentationMergeEntry {

    String propertyType();

    String overrideValue() default "";

    boolean booleanOverrideValue() default false;

    int intOverrideValue() default Integer.MIN_VALUE;
}
