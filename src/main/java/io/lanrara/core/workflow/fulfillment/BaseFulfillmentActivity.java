/*
 * Abstract base for fulfillment activities whose context carries a FulfillmentSeed. It supplies
 * the group service and extension manager injected by bean name, an enable flag with accessors,
 * and helpers that subclasses use to derive a target group status from the seed's workflow type.
 */
package io.lanrara.core.workflow.fulfillment;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.core.workflow.fulfillment.extension.FulfillmentExtensionManager;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import javax.annotation.Resource;

import org.dalnovan.core.order.service.FulfillmentGroupService;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

public abstract class BaseFulfillmentActivity extends BaseActivity<ProcessContext<FulfillmentSeed>> {

    @Resource(name = "blFulfillmentGroupService")
    protected FulfillmentGroupService fulfillmentGroupService;

    @Resource(name = "rcmFulfillmentExtensionManager")
    protected FulfillmentExtensionManager extensionManager;


    protected boolean enable;

    /**
     * The target status comes straight from the workflow type, so a null workflowType throws
     * NullPointerException.
     */
    protected FulfillmentGroupStatusType getFulfillmentGroupStatusType(FulfillmentWorkflowType workflowType) {
        return workflowType.getStatus();
    }

    /**
     * Returns true for every workflow type and status; subclasses can override it to restrict
     * combinations.
     */
    protected Boolean isValidStatus(FulfillmentWorkflowType workflowType, FulfillmentGroupStatusType status) {
        return true;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }
}
