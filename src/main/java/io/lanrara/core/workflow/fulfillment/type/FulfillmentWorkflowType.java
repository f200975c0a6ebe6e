/*
 * Extensible enum of fulfillment workflow kinds. Each constant ties a type key and friendly name
 * to a bean name, the fulfillment group status the workflow moves to, and the webhook endpoint
 * type for it. The bean names are the processor names the fulfillment activities register under,
 * for example "fulfillmentReject" and "fulfillmentRevert" in this code.
 */
package io.lanrara.core.workflow.fulfillment.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.core.webhook.event.type.FulfillmentEndpointType;

import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

public class FulfillmentWorkflowType extends EnumType<FulfillmentWorkflowType> {

    public static final FulfillmentWorkflowType REQUEST   =        new FulfillmentWorkflowType(
            "REQUEST",
            "Request",
            "fulfillmentRequest",
            FulfillmentGroupStatusType.REQUESTED,
            FulfillmentEndpointType.FULFILLMENT_REQUESTED);
    public static final FulfillmentWorkflowType APPROVE   =        new FulfillmentWorkflowType(
            "APPROVE",
            "Approve",
            "fulfillmentApprove",
            FulfillmentGroupStatusType.PROCESSING,
            FulfillmentEndpointType.FULFILLMENT_APPROVED);
    public static final FulfillmentWorkflowType REJECT    =        new FulfillmentWorkflowType(
            "REJECT",
            "Reject",
            "fulfillmentReject",
            FulfillmentGroupStatusType.REJECTED,
            FulfillmentEndpointType.FULFILLMENT_REJECTED);
    public static final FulfillmentWorkflowType FULFILL   =        new FulfillmentWorkflowType(
            "FULFILL",
            "Fulfill",
            "fulfillmentFulfill",
            FulfillmentGroupStatusType.FULFILLED,
            FulfillmentEndpointType.FULFILLMENT_FULFILLED);
    public static final FulfillmentWorkflowType DELIVERY  =        new FulfillmentWorkflowType(
            "DELIVERY",
            "Delivery",
            "fulfillmentDelivery",
            FulfillmentGroupStatusType.DELIVERED,
            FulfillmentEndpointType.FULFILLMENT_DELIVERED);
    public static final FulfillmentWorkflowType CANCEL    =        new FulfillmentWorkflowType(
            "CANCEL",
            "Cancel",
            "fulfillmentCancel",
            FulfillmentGroupStatusType.CANCELLED,
            FulfillmentEndpointType.FULFILLMENT_CANCELLED);
    /**
     * REVERT is the one constant with no fixed status or endpoint, so getStatus and
     * getEndpointType return null for it.
     */
    public static final FulfillmentWorkflowType REVERT    =        new FulfillmentWorkflowType(
            "REVERT",
            "Revert",
            "fulfillmentRevert",
            null,
            null);
    public static final FulfillmentWorkflowType COMPLETE  =        new FulfillmentWorkflowType(
            "COMPLETE",
            "Complete",
            "fulfillmentComplete",
            FulfillmentGroupStatusType.COMPLETED,
            FulfillmentEndpointType.FULFILLMENT_COMPLETED);

    /**
     * Target fulfillment group status for the workflow; it is null only for REVERT among the
     * listed constants.
     */
    protected FulfillmentGroupStatusType status;
    protected String beanName;
    /**
     * Webhook endpoint type for this workflow; REVERT leaves it null.
     */
    protected FulfillmentEndpointType endpointType;

    /**
     * The constructor is public, so other code can create workflow types beyond the listed
     * constants.
     */
    public FulfillmentWorkflowType(String type, String friendlyType, String beanName, FulfillmentGroupStatusType status, FulfillmentEndpointType endpointType) {
        super(type, friendlyType, null);
        this.beanName = beanName;
        this.status = status;
        this.endpointType = endpointType;
    }

    public FulfillmentGroupStatusType getStatus() {
        return status;
    }

    public String getBeanName() {
        return beanName;
    }

    public FulfillmentEndpointType getEndpointType() {
        return endpointType;
    }
}
