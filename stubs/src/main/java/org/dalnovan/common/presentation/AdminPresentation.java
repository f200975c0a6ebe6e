// Stand-in for the framework's class of the same name: how the admin shows a field.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.client.VisibilityEnum;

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

    boolean excluded() default false;

    boolean translatable() default false;

    String tab() default "";

    int tabOrder() default 99999;

    String group() default "";

    int groupOrder() default 99999;

    String tooltip() default "";

    String helpText() default "";

    SupportedFieldType fieldType() default SupportedFieldType.UNKNOWN;

    String broadleafEnumeration() default "";

    ValidationConfiguration[] validationConfigurations() default {};

    VisibilityEnum visibility() default VisibilityEnum.VISIBLE_ALL;
}
