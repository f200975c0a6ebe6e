// Stand-in for the framework's class of the same name: what a module adds after each claim step.
package org.dalnovan.core.order.service;

import io.lanrara.core.workflow.claim.ClaimOperationRequest;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultStatusType;

public interface ClaimServiceExtensionHandler extends ExtensionHandler {

    ExtensionResultStatusType postProcessRequest(ClaimOperationRequest request);

    ExtensionResultStatusType postProcessRequestCancel(ClaimOperationRequest request);

    ExtensionResultStatusType postProcessReturnApprove(ClaimOperationRequest request);

    ExtensionResultStatusType postProcessReturnSendback(ClaimOperationRequest request);

    ExtensionResultStatusType postProcessReturnReceive(ClaimOperationRequest request);

    ExtensionResultStatusType postProcessReturnSubmit(ClaimOperationRequest request);
}
