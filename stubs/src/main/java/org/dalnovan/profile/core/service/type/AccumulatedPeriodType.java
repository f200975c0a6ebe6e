// Stand-in for the framework's class of the same name: a period, ending now, over which a customer's orders are
// accumulated.
package org.dalnovan.profile.core.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.dto.SimplePeriodDTO;

import java.time.LocalDateTime;

public class AccumulatedPeriodType extends EnumType<AccumulatedPeriodType> {

    public static final AccumulatedPeriodType ONE_MONTH = new AccumulatedPeriodType(1, "ONE_MONTH", "1 Month", 1);

    public static final AccumulatedPeriodType THREE_MONTHS = new AccumulatedPeriodType(2, "THREE_MONTHS", "3 Months", 3);

    public static final AccumulatedPeriodType ONE_YEAR = new AccumulatedPeriodType(3, "ONE_YEAR", "1 Year", 12);

    private final int months;

    public AccumulatedPeriodType(final int order, final String type, final String friendlyType, final int months) {
        super(order, type, friendlyType);
        this.months = months;
    }

    /**
     * The period of this length that ends at the given time, or now when it is null.
     */
    public SimplePeriodDTO getRestrictDate(final LocalDateTime until) {
        final LocalDateTime end = until == null ? LocalDateTime.now() : until;
        return new SimplePeriodDTO(end.minusMonths(months), end);
    }
}
