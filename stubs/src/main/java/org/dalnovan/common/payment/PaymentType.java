// Stand-in for the framework's class of the same name: how an order is paid.
package org.dalnovan.common.payment;

import io.lanrara.common.enumeration.EnumType;

public class PaymentType extends EnumType<PaymentType> implements Comparable<PaymentType> {

    public static final PaymentType CREDIT_CARD = new PaymentType(1, "CREDIT_CARD", "Credit Card");

    public static final PaymentType CUSTOMER_CREDIT = new PaymentType(2, "CUSTOMER_CREDIT", "Customer Credit");

    public PaymentType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }

    /**
     * True for the payment taken through a gateway, which settles what other payments leave.
     */
    public boolean isFinalPayment() {
        return CREDIT_CARD.equals(this);
    }

    /**
     * Payment types sort by their order.
     */
    @Override
    public int compareTo(final PaymentType other) {
        return Integer.compare(getOrder(), other.getOrder());
    }
}
