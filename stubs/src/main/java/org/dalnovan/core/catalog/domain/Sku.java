// Stand-in for the framework's class of the same name: a sellable variant of a product.
package org.dalnovan.core.catalog.domain;

import java.io.Serializable;

import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.service.type.FulfillmentType;

public interface Sku extends Serializable {

    Long getId();

    String getName();

    boolean isActive();

    InventoryType getInventoryType();

    Integer getQuantityAvailable();

    void setQuantityAvailable(Integer quantityAvailable);

    FulfillmentType getFulfillmentType();

    Product getProduct();

    SkuRestriction getSkuRestriction();
}
