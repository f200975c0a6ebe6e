// Stand-in for the framework's class of the same name: a filter on the options of a data-driven list.
package org.dalnovan.common.presentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OptionFilterParam {

    String param();

    String value();

    OptionFilterParamType paramType();
}
