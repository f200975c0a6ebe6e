package io.lanrara.core.credit.service.provider;

import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditOperationResult;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceRequest;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceResult;
import io.lanrara.core.credit.domain.dto.CreditSyncResult;
import io.lanrara.core.credit.domain.type.CreditSyncType;
import io.lanrara.core.credit.exception.CreditOperationException;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Manager handling {@link CreditSyncProvider} and returning the result.
 */
@Service
public class CreditSyncManagerImpl implements CreditSyncManager {

    /**
     * Optional injection: stays null when no provider beans exist, which every caller tolerates
     * through isNotEmpty.
     */
    @Autowired(required = false)
    protected List<CreditSyncProvider> creditSyncProviders;

    /**
     * Set after the first in-place sort so later calls reuse the already ordered list.
     */
    private boolean providerSorted = false;

    /**
     * Returns balance for request information.
     * If a provider handles the request (continueOnHandled is false),
     * it returns that result; the last provider's result is returned in any case.
     *
     * @param request Request
     * @return Balance
     */
    @Override
    public CreditSyncBalanceResult balance(final CreditSyncBalanceRequest request) {
        if (CollectionUtils.isNotEmpty(getCreditSyncProviders())) {
            Iterator<CreditSyncProvider> providers = getCreditSyncProviders().iterator();
            while (providers.hasNext()) {
                CreditSyncProvider provider = providers.next();
                CreditSyncBalanceResult result = provider.processBalance(request);
                // A provider returning null is skipped; if every provider returns null, the method
                // returns null.
                if (result != null) {
                    // continueOnHandled only defers to later providers; the last provider's
                    // non-null result is returned even when it asks to continue.
                    if (!result.isContinueOnHandled() || !providers.hasNext()) {
                        return result;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Executes a transaction - deposit, subtract, or redeem for request.
     * It returns the result of the first provider that doesn't ask to continue
     * (continueOnHandled is false), or the last provider's result.
     * If no provider is registered, it returns an empty result.
     *
     * @param request Request
     * @return Result
     * @throws CreditOperationException Exception when the operation fails.
     */
    @Override
    public CreditSyncResult sync(CreditOperationRequest request) throws CreditOperationException {
        if (CollectionUtils.isNotEmpty(getCreditSyncProviders())) {
            // Must be non-null. Any type other than DEPOSIT or SUBTRACT is handled as a redeem.
            CreditSyncType creditSyncType = request.getCreditSyncType();
            Iterator<CreditSyncProvider> providers = getCreditSyncProviders().iterator();
            while (providers.hasNext()) {
                CreditSyncProvider provider = providers.next();
                CreditSyncResult result;
                if (creditSyncType.equals(CreditSyncType.DEPOSIT)) {
                    result = provider.processDeposit(request);
                } else if (creditSyncType.equals(CreditSyncType.SUBTRACT)) {
                    result = provider.processSubtract(request);
                } else {
                    result = provider.processRedeem(request);
                }
                // Providers must return a non-null result here, because it is dereferenced
                // directly.
                if (!result.isContinueOnHandled() || !providers.hasNext()) {
                    return result;
                }
            }
        }
        // Reached only when no providers are registered; with any provider, the loop always
        // returns.
        return getEmptyResult(request);
    }

    /**
     * Returns a list of {@link CreditSyncProvider}, sorted by order on first access.
     *
     * @return Providers
     */
    protected synchronized List<CreditSyncProvider> getCreditSyncProviders() {
        if (CollectionUtils.isNotEmpty(creditSyncProviders) && !providerSorted) {
            Collections.sort(creditSyncProviders, (o1, o2) -> {
                // Nulls sort last, so orders 5, null, 1 run as 1, 5, null.
                return ObjectUtils.compare(o1.getOrder(), o2.getOrder(), true);
            });
            providerSorted = true;
        }
        return creditSyncProviders;
    }

    private CreditSyncResult getEmptyResult(CreditOperationRequest request) {
        // Wraps the request with a null credit, so callers get a result object rather than null.
        return new CreditSyncResult(new CreditOperationResult(request, null), true, false);
    }
}
