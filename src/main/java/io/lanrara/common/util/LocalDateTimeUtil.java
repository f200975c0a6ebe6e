package io.lanrara.common.util;

import io.lanrara.common.util.type.TimePeriodType;

import java.time.LocalDateTime;

public final class LocalDateTimeUtil {

    private LocalDateTimeUtil() {
    }

    /**
     * True when both times fall in the same period of the given length (the same hour of the same
     * day, for HOUR).
     */
    public static boolean isSamePeriod(final LocalDateTime a, final LocalDateTime b, final TimePeriodType type) {
        return type.getPeriodKey(a).equals(type.getPeriodKey(b));
    }
}
