package io.lanrara.core.credit.domain.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * The kind of a credit account. A customer credit belongs to one customer; a gift card belongs to
 * whoever holds its account number.
 */
public class CreditType extends EnumType<CreditType> {

    public static final CreditType CUSTOMER_CREDIT = new CreditType(1, "CUSTOMER_CREDIT", "Customer Credit", true);
    public static final CreditType GIFT_CARD = new CreditType(2, "GIFT_CARD", "Gift Card", false);

    protected final boolean assignCustomer;

    public CreditType(int order, String type, String friendlyType, boolean assignCustomer) {
        super(order, type, friendlyType);
        this.assignCustomer = assignCustomer;
    }

    /**
     * Whether a credit of this kind is bound to a customer.
     */
    public boolean isAssignCustomer() {
        return assignCustomer;
    }
}
