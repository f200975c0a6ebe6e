// Stand-in for the framework's class of the same name: names a classpath folder whose .properties files join the environment.
package org.dalnovan.common.config;

public interface FrameworkCommonClasspathPropertySource {

    String getClasspathFolder();
}
