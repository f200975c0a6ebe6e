package io.lanrara.common.workflow;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers an activity class with the processors it runs in, at a priority in each: lower runs
 * first. value is the activity's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RegisterActivity {

    String value();

    Activity[] activities();

    @Retention(RetentionPolicy.RUNTIME)
    @Target({})
    @interface Activity {

        String processor();

        int priority();
    }
}
