/*
 * Lets extension handlers hook in before and after credit deposits, subtractions and redemptions.
 * Every hook has a default that returns NOT_HANDLED, so an implementation overrides only the hooks
 * it needs. Pre hooks receive the operation request and refuse it by throwing
 * CreditOperationException. Post hooks get only the result holder.
 */
package io.lanrara.core.credit.service.extension;

import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditOperationResult;
import io.lanrara.core.credit.exception.CreditOperationException;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;

/**
 * Hooks around deposits, subtractions and redemptions; a pre hook refuses an operation by throwing.
 */
public interface CreditTransactionExtensionHandler extends ExtensionHandler {

    /**
     * Only pre hooks declare CreditOperationException and see the request, so any check that
     * should stop a deposit belongs here rather than in postDeposit.
     */
    default ExtensionResultStatusType preDeposit(ExtensionResultHolder<CreditOperationResult> erh, CreditOperationRequest request) throws CreditOperationException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    /**
     * No request is passed here, so anything a post hook needs must come from the result held in
     * erh.
     */
    default ExtensionResultStatusType postDeposit(ExtensionResultHolder<CreditOperationResult> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType preSubtract(ExtensionResultHolder<CreditOperationResult> erh, CreditOperationRequest request) throws CreditOperationException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType postSubtract(ExtensionResultHolder<CreditOperationResult> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType preRedeem(ExtensionResultHolder<CreditOperationResult> erh, CreditOperationRequest request) throws CreditOperationException {
        return ExtensionResultStatusType.NOT_HANDLED;
    }

    default ExtensionResultStatusType postRedeem(ExtensionResultHolder<CreditOperationResult> erh) {
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
