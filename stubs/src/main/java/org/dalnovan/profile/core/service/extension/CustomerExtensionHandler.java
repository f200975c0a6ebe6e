// Stand-in for the framework's class of the same name: a handler of the customer extension points.
package org.dalnovan.profile.core.service.extension;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;

public interface CustomerExtensionHandler extends ExtensionHandler {

    /**
     * Recalculates the accumulated orders of the holder's customer and puts the result back into
     * the holder.
     */
    ExtensionResultStatusType calculateAccumulatedOrder(ExtensionResultHolder<Customer> erh);
}
