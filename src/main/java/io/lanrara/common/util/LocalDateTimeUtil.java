package io.lanrara.common.util;

import io.lanrara.common.util.type.TimePeriodType;

import java.time.LocalDateTime;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;

import org.apache.commons.lang3.StringUtils;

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

    /**
     * A date-time (yyyy-MM-dd HH:mm[:ss], or with T) or a date (yyyy-MM-dd, at its start), with '.'
     * also taken as the date separator; null when blank or unreadable.
     */
    public static LocalDateTime parseSafe(final String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        final String iso = value.trim().replaceFirst("^(\\d{4})\\.(\\d{2})\\.(\\d{2})", "$1-$2-$3").replace(' ', 'T');
        try {
            return iso.contains("T") ? LocalDateTime.parse(iso) : LocalDate.parse(iso).atStartOfDay();
        } catch (final DateTimeParseException e) {
            return null;
        }
    }

    /**
     * The last moment of the day of the given date-time; of today when none is given.
     */
    public static LocalDateTime getEndOfDay(final LocalDateTime dateTime) {
        return (dateTime == null ? LocalDate.now() : dateTime.toLocalDate()).atTime(LocalTime.MAX);
    }
}
