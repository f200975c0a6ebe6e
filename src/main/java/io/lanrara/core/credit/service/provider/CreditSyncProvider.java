package io.lanrara.core.credit.service.provider;

import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceRequest;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceResult;
import io.lanrara.core.credit.domain.dto.CreditSyncResult;
import io.lanrara.core.credit.exception.CreditOperationException;

/**
 * An external credit system, registered as a bean; providers are asked by ascending order, those
 * without an order last.
 */
public interface CreditSyncProvider {

    Integer getOrder();

    /**
     * The external balance, or null to leave the answer to others.
     */
    CreditSyncBalanceResult processBalance(CreditSyncBalanceRequest request);

    CreditSyncResult processDeposit(CreditOperationRequest request) throws CreditOperationException;

    CreditSyncResult processSubtract(CreditOperationRequest request) throws CreditOperationException;

    CreditSyncResult processRedeem(CreditOperationRequest request) throws CreditOperationException;
}
