// Stand-in for the framework's class of the same name: reads a setting of the host's environment.
package org.dalnovan.common.util;

import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class BLCSystemProperty implements EnvironmentAware {

    private static Environment environment;

    @Override
    public void setEnvironment(final Environment environment) {
        BLCSystemProperty.environment = environment;
    }

    /**
     * The setting of the given name, or the default when it is not set.
     */
    public static String resolveSystemProperty(final String name, final String defaultValue) {
        return environment == null ? defaultValue : environment.getProperty(name, defaultValue);
    }
}
