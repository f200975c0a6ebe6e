// Stand-in for the framework's class of the same name: where a checkout was started.
package org.dalnovan.core.order.service.type;

import io.lanrara.common.enumeration.EnumType;

public class CheckoutCreateType extends EnumType<CheckoutCreateType> {

    /**
     * Started from a product page, not from the cart.
     */
    public static final CheckoutCreateType PDP = new CheckoutCreateType(1, "PDP", "Product Detail Page");

    public CheckoutCreateType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
