/*
 * Defines the hooks that fulfillment workflow activities call through the extension manager:
 * verification, completion, and a callback after status changes. Every hook defaults to returning
 * NOT_HANDLED, so an implementation overrides only the hooks it needs.
 */
package io.lanrara.core.workflow.fulfillment.extension;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import java.util.List;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;

public interface FulfillmentExtensionHandler extends ExtensionHandler {

    default ExtensionResultStatusType verifyFulfillmentProcess(FulfillmentWorkflowType workflowType, ProcessContext<FulfillmentSeed> context) throws FulfillmentException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType completeFulfillmentProcess(FulfillmentWorkflowType workflowType, ProcessContext<FulfillmentSeed> context) throws FulfillmentException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * Unlike the other two hooks, this one declares no FulfillmentException, and it receives the
     * group items whose status was just set.
     */
    default ExtensionResultStatusType postUpdateFulfillmentStatus(FulfillmentSeed seed, List<FulfillmentGroupItem> fulfillmentGroupItems) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

}
