/*
 * Guards credit operations against low balance by registering with the credit transaction
 * extension manager by bean name. Before a subtract it compares the credit held in the result
 * holder with the requested amount. Before a redeem it only rejects an empty balance. Both checks
 * report failure by throwing CreditOperationException with LOW_BALANCE rather than by returning a
 * status.
 */
package io.lanrara.core.credit.service.extension;

import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditOperationResult;
import io.lanrara.core.credit.domain.type.CreditOperationErrorType;
import io.lanrara.core.credit.exception.CreditOperationException;

import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.common.extension.RegisterExtensionHandler;

/**
 * Extension Handler preventing from processing when there isn't enough credit.
 */
@RegisterExtensionHandler(manager = "blCreditTransactionExtensionManager", priority = Integer.MIN_VALUE)
public class CheckBalanceExtensionHandler implements CreditTransactionExtensionHandler {

    @Override
    public ExtensionResultStatusType preSubtract(ExtensionResultHolder<CreditOperationResult>
                                                         erh,
                                                 CreditOperationRequest request)
            throws CreditOperationException {
        // The holder must already carry a result with its credit loaded, because the balance is
        // read from there.
        CreditOperationResult result = erh.getResult();
        Credit credit = result.getCredit();
        // The comparison is strict less-than: balance 5 with request 10 throws, while balance 10
        // with request 10 passes and returns HANDLED.
        if (credit.getAmount().lessThan(request.getAmount())) {
            throw new CreditOperationException(CreditOperationErrorType.LOW_BALANCE);
        }
        return ExtensionResultStatusType.HANDLED;
    }

    @Override
    public ExtensionResultStatusType preRedeem(ExtensionResultHolder<CreditOperationResult>
                                                       erh, CreditOperationRequest request)
            throws CreditOperationException {
        CreditOperationResult result = erh.getResult();
        Credit giftCard = result.getCredit();
        // Only a zero balance is rejected, so any positive balance passes whatever the request
        // asks: balance 3 with request 10 returns NOT_HANDLED.
        if (giftCard.getAmount().isZero()) {
            throw new CreditOperationException(CreditOperationErrorType.LOW_BALANCE);
        }
        return ExtensionResultStatusType.NOT_HANDLED;
    }
}
