// Stand-in for the framework's class of the same name: how the admin looks up a to-one reference.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.dalnovan.common.presentation.client.LookupType;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AdminPresentationToOneLookup {

    String lookupDisplayProperty() default "name";

    String customCriteria() default "";

    LookupType lookupType() default LookupType.STANDARD;
}
