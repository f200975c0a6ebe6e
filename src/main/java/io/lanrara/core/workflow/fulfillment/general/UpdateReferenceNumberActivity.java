/*
 * Copies a reference number from the workflow seed onto the fulfillment group; it is registered
 * only for the delivery and fulfill processors.
 */
package io.lanrara.core.workflow.fulfillment.general;

import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.core.workflow.fulfillment.BaseFulfillmentActivity;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;

import org.apache.commons.lang.StringUtils;
import org.dalnovan.core.order.domain.FulfillmentGroup;

@RegisterActivity(
        value = "generalUpdateReferenceNumberActivity",
        activities = {
                @RegisterActivity.Activity(processor = "fulfillmentDelivery", priority = 1000 * 2),
                @RegisterActivity.Activity(processor = "fulfillmentFulfill", priority = 1000 * 2)
        }
)
public class UpdateReferenceNumberActivity extends BaseFulfillmentActivity {

    @Override
    public ProcessContext<FulfillmentSeed> execute(ProcessContext<FulfillmentSeed> context) throws Exception {
        FulfillmentSeed seed = context.getSeedData();
        String referenceNumber = seed.getReferenceNumber();

        // Null, empty or whitespace-only input leaves the group's existing reference number
        // untouched: "  " is treated as absent, while " AB1 " is stored as given, untrimmed.
        if (StringUtils.isNotBlank(referenceNumber)) {
            FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();
            fulfillmentGroup.setReferenceNumber(referenceNumber);
        }

        return context;
    }

}
