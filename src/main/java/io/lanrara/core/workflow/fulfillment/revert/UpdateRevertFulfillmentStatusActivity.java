/*
 * Registered as the "fulfillmentRevert" activity at priority 2000, it takes the status derived
 * from the seed's workflow type and checks it against a configured ceiling. If the check passes,
 * that status goes on the fulfillment group and every one of its items. If it fails, a
 * FulfillmentException with INVALID_FG_STATUS and the seed is thrown, and nothing has been changed
 * by then.
 */
package io.lanrara.core.workflow.fulfillment.revert;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.fulfillment.service.FulfillmentService;
import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;

import java.util.List;

import org.dalnovan.common.util.BLCSystemProperty;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

@RegisterActivity(
        value = "updateRevertFulfillmentStatusActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "fulfillmentRevert",
                        priority = 2000
                )
        }
)
public class UpdateRevertFulfillmentStatusActivity extends BaseFulfillmentActivity {
    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        FulfillmentSeed seed = context.getSeedData();
        FulfillmentGroupStatusType statusType = super.getFulfillmentGroupStatusType(seed.getWorkflowType());

        // The check runs before any write, so a rejected status leaves the group and its items as
        // they were.
        if (isValidStatus(statusType)) {
            FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();
            fulfillmentGroup.setStatus(statusType);

            List<FulfillmentGroupItem> fulfillmentGroupItems = fulfillmentGroup.getFulfillmentGroupItems();
            // Unlike the reject activity, no items are filtered here, so every item gets the
            // group's status.
            fulfillmentGroupItems.forEach(fulfillmentGroupItem -> fulfillmentGroupItem.setStatus(statusType));

            return context;
        }

        throw new FulfillmentException(FulfillmentService.INVALID_FG_STATUS, seed);
    }

    private Boolean isValidStatus(FulfillmentGroupStatusType statusType) {
        // A revert is allowed only up to the configured fulfillment group status.
        if(statusType == null) {
            // A null target counts as valid, so execute goes on to set null on the group and on
            // each item.
            return true;
        }

        FulfillmentGroupStatusType configStatus = FulfillmentGroupStatusType.getInstance(
                FulfillmentGroupStatusType.class,
                getAbleFgStatusForRevert());

        // The target passes when its order is at most the configured status's order, and equal
        // orders pass. For example, with a configured order of 500, a target of 300 passes and one
        // of 600 throws.
        return configStatus.getOrder() >= statusType.getOrder();
    }

    private String getAbleFgStatusForRevert() {
        // DELIVERED's type is passed as the fallback, used when no value is found for this
        // property key.
        return BLCSystemProperty.resolveSystemProperty(
                "platform.config.able.fg.status.for.revert",
                FulfillmentGroupStatusType.DELIVERED.getType());
    }
}
