/*
 * Defines the three operations that external credit systems are asked to mirror: deposit, subtract
 * and redeem. Each one passes an order, a code and a display name to the enum base.
 */
package io.lanrara.core.credit.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The operation that external credit systems are asked to mirror.
 */
public class CreditSyncType extends EnumType<CreditSyncType> {

    public static final CreditSyncType DEPOSIT = new CreditSyncType(1, "DEPOSIT", "Deposit");
    public static final CreditSyncType SUBTRACT = new CreditSyncType(2, "SUBTRACT", "Subtract");
    public static final CreditSyncType REDEEM = new CreditSyncType(3, "REDEEM", "Redeem");

    public CreditSyncType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
