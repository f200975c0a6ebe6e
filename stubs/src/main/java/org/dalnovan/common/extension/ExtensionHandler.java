// Stand-in for the framework's class of the same name: a handler that an extension manager calls.
package org.dalnovan.common.extension;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public interface ExtensionHandler {

    /**
     * The log that handlers write to.
     */
    Log LOG = LogFactory.getLog(ExtensionHandler.class);

    default boolean isEnabled() {
        return true;
    }
}
