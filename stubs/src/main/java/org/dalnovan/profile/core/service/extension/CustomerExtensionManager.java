// Stand-in for the framework's class of the same name: the extension manager of the customer, bean
// rcmCustomerExtensionManager.
package org.dalnovan.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionManager;
import org.springframework.stereotype.Service;

@Service("rcmCustomerExtensionManager")
public class CustomerExtensionManager extends ExtensionManager<CustomerExtensionHandler> {

    public CustomerExtensionManager() {
        super(CustomerExtensionHandler.class);
    }
}
