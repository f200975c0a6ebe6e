package io.lanrara.core.credit.service.provider;

import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceRequest;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceResult;
import io.lanrara.core.credit.domain.dto.CreditSyncResult;
import io.lanrara.core.credit.exception.CreditOperationException;

/**
 * Asks the registered {@link CreditSyncProvider}s about balances and operations.
 */
public interface CreditSyncManager {

    /**
     * The providers' balance, or null when none answers.
     */
    CreditSyncBalanceResult balance(CreditSyncBalanceRequest request);

    CreditSyncResult sync(CreditOperationRequest request) throws CreditOperationException;
}
