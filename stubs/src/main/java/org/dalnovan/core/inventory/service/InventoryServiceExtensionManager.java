// Stand-in for the framework's class of the same name: the extension manager of the inventory service.
package org.dalnovan.core.inventory.service;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blInventoryServiceExtensionManager")
public class InventoryServiceExtensionManager extends ExtensionManager<InventoryServiceExtensionHandler> {

    public InventoryServiceExtensionManager() {
        super(InventoryServiceExtensionHandler.class);
    }
}
