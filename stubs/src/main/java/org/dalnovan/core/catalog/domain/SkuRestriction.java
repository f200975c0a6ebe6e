// Stand-in for the framework's class of the same name: who may buy a sku and how many.
package org.dalnovan.core.catalog.domain;

import java.io.Serializable;

public interface SkuRestriction extends Serializable {

    boolean isRegisteredCustomerOnly();

    Integer getMinOrderQuantity();

    Integer getMaxOrderQuantity();

    Integer getMaxOrderQuantityForDay();

    Integer getTotalOrderQuantity();
}
