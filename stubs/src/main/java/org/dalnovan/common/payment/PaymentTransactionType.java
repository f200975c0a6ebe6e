// Stand-in for the framework's class of the same name: the kind of a payment transaction.
package org.dalnovan.common.payment;

import io.lanrara.common.enumeration.EnumType;

/**
 * This type has fewer kinds than the framework's class, which also defines VOID and
 * DETACHED_CREDIT.
 */
public class PaymentTransactionType extends EnumType<PaymentTransactionType> {

    public static final PaymentTransactionType UNCONFIRMED = new PaymentTransactionType(1, "UNCONFIRMED", "Not Confirmed");

    public static final PaymentTransactionType AUTHORIZE = new PaymentTransactionType(2, "AUTHORIZE", "Authorize", true);

    public static final PaymentTransactionType CAPTURE = new PaymentTransactionType(3, "CAPTURE", "Capture", true);

    public static final PaymentTransactionType AUTHORIZE_AND_CAPTURE = new PaymentTransactionType(4, "AUTHORIZE_AND_CAPTURE", "Authorize and Capture", true);

    public static final PaymentTransactionType SETTLED = new PaymentTransactionType(5, "SETTLED", "Settled", true);

    public static final PaymentTransactionType REVERSE_AUTH = new PaymentTransactionType(6, "REVERSE_AUTH", "Reverse Auth");

    public static final PaymentTransactionType REFUND = new PaymentTransactionType(7, "REFUND", "Refund");

    /**
     * True for a transaction that took or reserved money, which a refund can roll back.
     */
    protected boolean refundable;

    public PaymentTransactionType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }

    public PaymentTransactionType(final int order, final String type, final String friendlyType, final boolean refundable) {
        super(order, type, friendlyType);
        this.refundable = refundable;
    }

    public boolean isRefundable() {
        return refundable;
    }
}
