// Stand-in for the framework's class of the same name: a named value attached to a fulfillment group.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

public interface FulfillmentGroupAttribute extends Serializable {

    String getName();

    void setName(String name);

    String getValue();

    void setValue(String value);

    void setFulfillmentGroup(FulfillmentGroup fulfillmentGroup);

    FulfillmentGroupAttribute clone();
}
