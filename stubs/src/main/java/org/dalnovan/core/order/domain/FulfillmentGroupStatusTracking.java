// Stand-in for the framework's class of the same name: a record of a fulfillment group's status change.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

public interface FulfillmentGroupStatusTracking extends Serializable {

    void setStatus(FulfillmentGroupStatusType status);

    void setMessage(String message);

    void setFulfillmentGroup(FulfillmentGroup fulfillmentGroup);
}
