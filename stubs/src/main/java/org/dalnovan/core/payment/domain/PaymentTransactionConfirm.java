// Stand-in for the framework's class of the same name: the confirmation of a payment transaction.
package org.dalnovan.core.payment.domain;

import java.io.Serializable;

public interface PaymentTransactionConfirm extends Serializable {

    Long getId();
}
