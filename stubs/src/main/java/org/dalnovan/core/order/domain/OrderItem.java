// Stand-in for the framework's class of the same name: an item of an order.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

public interface OrderItem extends Serializable {

    Long getId();

    Order getOrder();

    int getQuantity();

    /**
     * The id of the item this one was copied from, on a copied (claimed) order.
     */
    Long getClonedId();

    boolean isCancellable();

    boolean isReturnable();
}
