// Stand-in for the framework's class of the same name: what a gateway is asked to do with a transaction.
package org.dalnovan.common.payment.dto;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;

@Getter
@Setter
public class PaymentRequestDTO {

    protected Money amount;

    protected PaymentType paymentType;

    protected Long transactionId;
}
