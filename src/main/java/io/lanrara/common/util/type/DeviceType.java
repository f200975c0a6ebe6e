/*
 * Three device kinds, each registered with EnumType when the class initialises; getTypes lists
 * them by their order: PC, MOBILE, APP.
 */
package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of device an order was placed from.
 */
public class DeviceType extends EnumType<DeviceType> {

    public static final DeviceType PC = new DeviceType(1, "PC", "PC");

    public static final DeviceType MOBILE = new DeviceType(2, "MOBILE", "Mobile");

    public static final DeviceType APP = new DeviceType(3, "APP", "App");

    /**
     * A repeated type key keeps the earlier constant.
     */
    public DeviceType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
