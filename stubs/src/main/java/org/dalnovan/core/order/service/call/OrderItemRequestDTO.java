// Stand-in for the framework's class of the same name: what a cart request asks for an item.
package org.dalnovan.core.order.service.call;

import java.io.Serializable;

import org.dalnovan.core.order.service.type.FulfillmentType;

public class OrderItemRequestDTO implements Serializable {

    protected FulfillmentType fulfillmentType;

    protected Long locationId;

    protected Long skuId;

    protected Long productId;

    protected Integer quantity;

    public FulfillmentType getFulfillmentType() {
        return fulfillmentType;
    }

    public Long getLocationId() {
        return locationId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public Long getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public OrderItemRequestDTO skuId(final Long skuId) {
        this.skuId = skuId;
        return this;
    }

    public OrderItemRequestDTO productId(final Long productId) {
        this.productId = productId;
        return this;
    }

    public OrderItemRequestDTO quantity(final Integer quantity) {
        this.quantity = quantity;
        return this;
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
