package io.lanrara.common.util.type;

import io.lanrara.common.enumeration.EnumType;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A length of calendar time. Its order is how many of year, month, day and hour it names.
 */
public class TimePeriodType extends EnumType<TimePeriodType> {

    public static final TimePeriodType YEAR = new TimePeriodType(1, "YEAR", "Year", "yyyy");

    public static final TimePeriodType MONTH = new TimePeriodType(2, "MONTH", "Month", "yyyyMM");

    public static final TimePeriodType DAY = new TimePeriodType(3, "DAY", "Day", "yyyyMMdd");

    public static final TimePeriodType HOUR = new TimePeriodType(4, "HOUR", "Hour", "yyyyMMddHH");

    private final DateTimeFormatter formatter;

    public TimePeriodType(final int order, final String type, final String friendlyType, final String pattern) {
        super(order, type, friendlyType);
        this.formatter = DateTimeFormatter.ofPattern(pattern);
    }

    /**
     * The period of this length that holds the given time, as a key.
     */
    public String getPeriodKey(final LocalDateTime dateTime) {
        return formatter.format(dateTime);
    }
}
