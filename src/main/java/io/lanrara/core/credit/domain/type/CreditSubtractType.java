/*
 * Defines the subtract causes. Their keys SYNC and REDEEM match those of CreditAddType, so a
 * stored cause key alone does not tell the direction; creditProcessType does.
 */
package io.lanrara.core.credit.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Why credit is subtracted.
 */
public class CreditSubtractType extends EnumType<CreditSubtractType> {

    public static final CreditSubtractType SYNC = new CreditSubtractType(1, "SYNC", "Sync");
    public static final CreditSubtractType REDEEM = new CreditSubtractType(2, "REDEEM", "Redeem");

    public CreditSubtractType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
