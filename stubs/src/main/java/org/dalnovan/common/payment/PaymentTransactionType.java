// Stand-in for the framework's class of the same name: the kind of a payment transaction.
package org.dalnovan.common.payment;

import io.lanrara.common.enumeration.EnumType;

public class PaymentTransactionType extends EnumType<PaymentTransactionType> {

    public static final PaymentTransactionType UNCONFIRMED = new PaymentTransactionType(1, "UNCONFIRMED", "Not Confirmed");

    public PaymentTransactionType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
