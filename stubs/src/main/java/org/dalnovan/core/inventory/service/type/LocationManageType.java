// Stand-in for the framework's class of the same name: whether a stock request names its location.
package org.dalnovan.core.inventory.service.type;

import io.lanrara.common.enumeration.EnumType;

public class LocationManageType extends EnumType<LocationManageType> {

    public static final LocationManageType DEDICATE_LOCATION = new LocationManageType(1, "DEDICATE_LOCATION", "Dedicate Location");

    public static final LocationManageType NON_DEDICATE_LOCATION = new LocationManageType(2, "NON_DEDICATE_LOCATION", "Non Dedicate Location");

    public LocationManageType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
