// Stand-in for the framework's class of the same name: the extension manager of the claim service.
package org.dalnovan.core.order.service;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blClaimServiceExtensionManager")
public class ClaimServiceExtensionManager extends ExtensionManager<ClaimServiceExtensionHandler> {

    public ClaimServiceExtensionManager() {
        super(ClaimServiceExtensionHandler.class);
    }
}
