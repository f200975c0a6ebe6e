package io.lanrara.common.util;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;

import org.apache.commons.lang3.StringUtils;

public final class LocalDateTimeUtil {

    private LocalDateTimeUtil() {
    }

    /**
     * A date-time (yyyy-MM-ddTHH:mm[:ss]) or a date (yyyy-MM-dd, at its start); null when blank or
     * unreadable.
     */
    public static LocalDateTime parseSafe(final String value) {
        if (StringUtils.isBlank(value)) {
            return null;
        }
        try {
            return value.contains("T") ? LocalDateTime.parse(value) : LocalDate.parse(value).atStartOfDay();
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
