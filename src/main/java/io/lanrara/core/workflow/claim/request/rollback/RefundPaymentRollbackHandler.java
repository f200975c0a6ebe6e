/*
 * Rollback handler tied to the state recorded under VoidPayment.STAGE. It has no injected
 * services. When that state is present, it only calls the getters for the transaction lists
 * recorded on the ClaimActivityState and calls no payment or claim service.
 */
package io.lanrara.core.workflow.claim.request.rollback;

import io.lanrara.common.workflow.Activity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.state.ActivityState;
import io.lanrara.common.workflow.state.RollbackFailureException;
import io.lanrara.common.workflow.state.RollbackHandler;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.VoidPayment;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.springframework.stereotype.Service;

@Service
public class RefundPaymentRollbackHandler implements RollbackHandler<ClaimOperationRequest> {

    @Override
    public void rollbackState(Activity<? extends ProcessContext<ClaimOperationRequest>> activity, ProcessContext<ClaimOperationRequest> processContext, Map<String, ActivityState> stateConfigurations) throws RollbackFailureException {
        // With no state map, or no entry for VoidPayment.STAGE, the method returns at once.
        if (MapUtils.isNotEmpty(stateConfigurations) && stateConfigurations.containsKey(VoidPayment.STAGE)) {
            // The cast requires the stored state to be a ClaimActivityState; any other type under
            // this key would raise a ClassCastException.
            ClaimActivityState state = (ClaimActivityState) stateConfigurations.get(VoidPayment.STAGE);
            // The recorded transactions are only read; nothing is reverted here.
            state.getFailedTransactions();
            state.getFailedResponses();
            state.getConfirmedTransactions();
            state.getFailedTransactionsToRollback();
        }
    }
}
