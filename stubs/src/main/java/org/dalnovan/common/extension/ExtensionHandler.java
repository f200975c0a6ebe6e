// Stand-in for the framework's class of the same name: a handler that an extension manager calls.
package org.dalnovan.common.extension;

public interface ExtensionHandler {

    default boolean isEnabled() {
        return true;
    }
}
