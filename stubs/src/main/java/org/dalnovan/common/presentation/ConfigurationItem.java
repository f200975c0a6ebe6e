// Stand-in for the framework's class of the same name: one setting of a validator.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ConfigurationItem {

    String itemName();

    String itemValue();
}
