/*
 * Spring bean that collects FulfillmentExtensionHandler implementations; its bean name is the
 * manager name the handlers register against.
 */
package io.lanrara.core.workflow.fulfillment.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmFulfillmentExtensionManager")
public class FulfillmentExtensionManager extends ExtensionManager<FulfillmentExtensionHandler> {
    public FulfillmentExtensionManager() {
        super(FulfillmentExtensionHandler.class);
    }
}
