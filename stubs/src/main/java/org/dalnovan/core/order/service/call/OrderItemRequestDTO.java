// Stand-in for the framework's class of the same name: what a cart request asks for an item.
package org.dalnovan.core.order.service.call;

import java.io.Serializable;

import org.dalnovan.core.order.service.type.FulfillmentType;

public class OrderItemRequestDTO implements Serializable {

    protected FulfillmentType fulfillmentType;

    protected Long locationId;

    public FulfillmentType getFulfillmentType() {
        return fulfillmentType;
    }

    public Long getLocationId() {
        return locationId;
    }

    public OrderItemRequestDTO fulfillmentType(final FulfillmentType fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
        return this;
    }

    public OrderItemRequestDTO locationId(final Long locationId) {
        this.locationId = locationId;
        return this;
    }
}
