// Stand-in for the framework's class of the same name: how widely a shared entity is shared.
package org.dalnovan.common.service.type;

import io.lanrara.common.enumeration.EnumType;

public class SharedType extends EnumType<SharedType> {

    public static final SharedType GLOBAL = new SharedType(1, "GLOBAL", "Global");

    public SharedType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
