/*
 * Spring service, registered by name, that manages OrderSubmitExtensionHandler implementations by
 * passing that interface type to its ExtensionManager base.
 */
package io.lanrara.core.workflow.checkout.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("blOrderSubmitExtensionManager")
public class OrderSubmitExtensionManager extends ExtensionManager<OrderSubmitExtensionHandler> {

    public OrderSubmitExtensionManager() {
        super(OrderSubmitExtensionHandler.class);
    }
}
