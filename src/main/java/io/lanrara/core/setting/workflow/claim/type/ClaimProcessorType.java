/*
 * Defines the claim-processing steps for cancels and returns as shared constants, each carrying a
 * type code, a processor name, a description and the fulfillment workflow stage the step belongs
 * to. The first three values go to WorkflowType, and only the fulfillment stage is kept here, read
 * back through its getter.
 */
package io.lanrara.core.setting.workflow.claim.type;

import io.lanrara.core.workflow.WorkflowType;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

public class ClaimProcessorType extends WorkflowType {
    /**
     * Several steps share one stage: CANCEL_REQUEST and RETURN_REQUEST_CANCEL both map to CANCEL,
     * and RETURN_RECEIVE and RETURN_SUBMIT both map to DELIVERY, so a stage cannot be turned back
     * into a unique step.
     */
    public static final ClaimProcessorType CANCEL_REQUEST = new ClaimProcessorType("CANCEL_REQUEST", "cancelRequestProcessor", "취소 신청", FulfillmentWorkflowType.CANCEL);
    public static final ClaimProcessorType RETURN_REQUEST = new ClaimProcessorType("RETURN_REQUEST", "returnRequestProcessor", "반품 신청", FulfillmentWorkflowType.REQUEST);
    public static final ClaimProcessorType RETURN_REQUEST_CANCEL = new ClaimProcessorType("RETURN_REQUEST_CANCEL", "returnRequestCancelProcessor", "반품 신청 취소", FulfillmentWorkflowType.CANCEL);
    public static final ClaimProcessorType RETURN_APPROVE = new ClaimProcessorType("RETURN_APPROVE", "returnApproveProcessor", "반품 승인", FulfillmentWorkflowType.APPROVE);
    public static final ClaimProcessorType RETURN_SENDBACK = new ClaimProcessorType("RETURN_SENDBACK", "returnSendbackProcessor", "반품 회수 지시", FulfillmentWorkflowType.FULFILL);
    public static final ClaimProcessorType RETURN_RECEIVE = new ClaimProcessorType("RETURN_RECEIVE", "returnReceiveProcessor", "반품 상품 수령", FulfillmentWorkflowType.DELIVERY);
    public static final ClaimProcessorType RETURN_SUBMIT = new ClaimProcessorType("RETURN_SUBMIT", "returnSubmitProcessor", "반품 확정 및 환불", FulfillmentWorkflowType.DELIVERY);

    /**
     * RETURN_REJECT and RETURN_TERMINATE both map to REJECT.
     */
    public static final ClaimProcessorType RETURN_REJECT = new ClaimProcessorType("RETURN_REJECT", "returnRejectProcessor", "반품 거절", FulfillmentWorkflowType.REJECT);
    public static final ClaimProcessorType RETURN_TERMINATE = new ClaimProcessorType("RETURN_TERMINATE", "returnTerminateProcessor", "반품 프로세스 중단", FulfillmentWorkflowType.REJECT);

    /**
     * Set only by the constructor; the class has no setter for it.
     */
    private FulfillmentWorkflowType fulfillmentWorkflowType;

    /**
     * Public, so more steps can be built beyond the constants; the stage is stored as given, null
     * included.
     */
    public ClaimProcessorType(String type, String friendlyType, String description, FulfillmentWorkflowType fulfillmentWorkflowType) {
        super(type, friendlyType, description);
        this.fulfillmentWorkflowType = fulfillmentWorkflowType;
    }

    public FulfillmentWorkflowType getFulfillmentWorkflowType() {
        return fulfillmentWorkflowType;
    }
}
