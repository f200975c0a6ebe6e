// Stand-in for the framework's class of the same name: how the admin shows a field.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.client.ModifiableType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentation {

    String friendlyName() default "";

    int order() default 99999;

    boolean prominent() default false;

    int gridOrder() default 9999;

    RequiredOverride requiredOverride() default RequiredOverride.IGNORED;

    boolean largeEntry() default false;

    boolean readOnly() default false;

    ModifiableType modifiableType() default ModifiableType.ALL;

    String defaultValue() default "";
}
