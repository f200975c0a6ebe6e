package io.lanrara.core.credit.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The direction of a credit transaction; the type keys are what the balance formulas of CreditImpl
 * filter on.
 */
public class CreditProcessType extends EnumType<CreditProcessType> {

    public static final CreditProcessType ADD = new CreditProcessType(1, "ADD", "Add");
    public static final CreditProcessType SUBTRACT = new CreditProcessType(2, "SUBTRACT", "Subtract");

    public CreditProcessType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }
}
