// Stand-in for the framework's class of the same name: a field whose values the admin offers from a data-driven list.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationDataDrivenEnumeration {

    boolean optionCanEditValues() default false;

    OptionFilterParam[] optionFilterParams() default {};

    String optionDisplayFieldName() default "";

    String optionValueFieldName() default "";
}
