// Stand-in for the framework's class of the same name: makes the class a bean and registers it with the named
// extension manager at the given priority (lower first).
package org.dalnovan.common.extension;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.stereotype.Component;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Component
public @interface RegisterExtensionHandler {

    String manager();

    int priority() default 0;
}
