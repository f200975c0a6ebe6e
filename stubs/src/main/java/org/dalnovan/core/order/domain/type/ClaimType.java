// Stand-in for the framework's class of the same name: the kind of a claim.
package org.dalnovan.core.order.domain.type;

import io.lanrara.common.enumeration.EnumType;

public class ClaimType extends EnumType<ClaimType> {

    public static final ClaimType CANCEL = new ClaimType(1, "CANCEL", "Cancel");

    public static final ClaimType RETURN = new ClaimType(2, "RETURN", "Return");

    public ClaimType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
