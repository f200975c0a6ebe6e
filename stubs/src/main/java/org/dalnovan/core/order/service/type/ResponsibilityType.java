// Stand-in for the framework's class of the same name: who bears the cost of a return.
package org.dalnovan.core.order.service.type;

import io.lanrara.common.enumeration.EnumType;

public class ResponsibilityType extends EnumType<ResponsibilityType> {

    public static final ResponsibilityType CUSTOMER = new ResponsibilityType(1, "CUSTOMER", "Customer");

    public static final ResponsibilityType SELLER = new ResponsibilityType(2, "SELLER", "Seller");

    public ResponsibilityType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
