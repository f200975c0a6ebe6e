package io.lanrara.core.workflow.claim.terminate;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;

/**
 * This is the lowest returnTerminateProcessor priority (100).
 */
@RegisterActivity(
                value = "validateTerminateActivity",
                activities = {
                        @RegisterActivity.Activity(processor = "returnTerminateProcessor", priority = 100)
                }
)
public class ValidateTerminate extends AbstractClaimActivity {

    /**
     * Not available; always fails.
     *
     * @param context the internal context shared by all activities
     * @return never returns normally
     * @throws Exception always a {@link WorkflowException}
     */
    @Override
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        // The context is never read, so every call fails the same way regardless of seed data.
        throw new WorkflowException(WorkflowErrorType.PROCESS_IS_NOT_AVAILABLE);
    }
}
