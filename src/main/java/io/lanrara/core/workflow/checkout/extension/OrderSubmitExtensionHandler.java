/*
 * Extension hook for order submission: handlers report enabled unless they override it, and adjust
 * a checkout order's reward amount through a result holder, returning a status.
 */
package io.lanrara.core.workflow.checkout.extension;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.order.domain.CheckoutOrder;

public interface OrderSubmitExtensionHandler extends ExtensionHandler {

    default boolean isEnabled() {
        return true;
    }

    ExtensionResultStatusType adjustRewardAmount(ExtensionResultHolder<CheckoutOrder> resultHolder);
}
