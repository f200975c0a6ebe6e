/*
 * Defines the add causes as shared constants. CreditOperationRequest stores a cause's type key and
 * pairs any add cause with ADD and DEPOSIT.
 */
package io.lanrara.core.credit.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Why credit is added.
 */
public class CreditAddType extends EnumType<CreditAddType> {

    public static final CreditAddType SYNC = new CreditAddType(1, "SYNC", "Sync");
    public static final CreditAddType REDEEM = new CreditAddType(2, "REDEEM", "Redeem");
    public static final CreditAddType REWARD = new CreditAddType(3, "REWARD", "Reward");

    public CreditAddType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
