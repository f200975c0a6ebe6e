package io.lanrara.common.util;

public final class NumberUtil {

    private NumberUtil() {
    }

    /**
     * The value, or the fallback when it is null.
     */
    public static int getInt(final Integer value, final int fallback) {
        return value == null ? fallback : value;
    }
}
