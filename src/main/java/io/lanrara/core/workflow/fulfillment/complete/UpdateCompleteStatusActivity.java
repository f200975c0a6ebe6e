/*
 * Completion step of the fulfillment-complete processor. It reads the seed's workflow type and
 * group. When the group is DELIVERED and the type maps to COMPLETED, it sets that status on the
 * group and on each of its items; otherwise it throws a FulfillmentException carrying the seed.
 * The group and items are changed in memory only, with no save call in this method.
 */
package io.lanrara.core.workflow.fulfillment.complete;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.fulfillment.service.FulfillmentService;
import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;

import java.util.List;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

@RegisterActivity(
        value = "updateCompleteStatusActivity",
        activities = {
                @RegisterActivity.Activity(processor = "fulfillmentComplete", priority = 2000)
        }
)
public class UpdateCompleteStatusActivity extends BaseFulfillmentActivity {

    /**
     * Moves a delivered fulfillment group and its items to the completed status.
     *
     * @param context the internal context shared by all activities
     * @return the context with the updated fulfillment group
     * @throws Exception a {@link FulfillmentException} if the group cannot be completed
     */
    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        final FulfillmentSeed seed = context.getSeedData();
        // The target status is taken from the workflow type through the base helper.
        final FulfillmentGroupStatusType statusType = super.getFulfillmentGroupStatusType(seed.getWorkflowType());
        final FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();
        if (isValid(fulfillmentGroup, statusType)) {
            fulfillmentGroup.setStatus(statusType);
            final List<FulfillmentGroupItem> fulfillmentGroupItems = fulfillmentGroup.getFulfillmentGroupItems();
            // Every item receives the same status as the group; a null item list would throw
            // NullPointerException.
            fulfillmentGroupItems.forEach(fulfillmentGroupItem -> fulfillmentGroupItem.setStatus(statusType));
        }
        else {
            // Reached when the type maps to no status or to a status other than COMPLETED, or when
            // the group is not DELIVERED.
            throw new FulfillmentException(FulfillmentService.INVALID_FG_STATUS, seed);
        }
        return context;
    }

    // Checks run in order: a null target fails first, then the group must currently be DELIVERED,
    // then the target must be COMPLETED. A null group status throws NullPointerException at the
    // second check. For example, a DELIVERED group whose type maps to COMPLETED passes, while the
    // same group with a null mapping fails at the first check.
    private Boolean isValid(FulfillmentGroup fulfillmentGroup, FulfillmentGroupStatusType statusType) {
        if (statusType == null) return false;
        if (!fulfillmentGroup.getStatus().equals(FulfillmentGroupStatusType.DELIVERED)) return false;
        return statusType.equals(FulfillmentGroupStatusType.COMPLETED);
    }
}
