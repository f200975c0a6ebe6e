package io.lanrara.common.util;

import java.util.Objects;

public final class ObjectUtil {

    private ObjectUtil() {
    }

    /**
     * True when both are null or they are equal.
     */
    public static boolean equals(final Object a, final Object b) {
        return Objects.equals(a, b);
    }
}
