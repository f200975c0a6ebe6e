package io.lanrara.common.util;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

public final class EnumTypeUtil {

    private EnumTypeUtil() {
    }

    /**
     * The constants of an EnumType subclass, typed, by ascending order.
     */
    public static <T> List<T> getTypes(final Class<T> clazz) {
        return EnumType.getTypes(clazz).stream().map(clazz::cast).collect(Collectors.toList());
    }

    /**
     * True when both are null or they are the same type.
     */
    public static boolean equals(final EnumType<?> a, final EnumType<?> b) {
        return ObjectUtil.equals(a, b);
    }
}
