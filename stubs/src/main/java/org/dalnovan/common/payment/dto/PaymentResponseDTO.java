// Stand-in for the framework's class of the same name: what a gateway answered.
package org.dalnovan.common.payment.dto;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentTransactionType;
import org.dalnovan.common.payment.PaymentType;

@Getter
@Setter
public class PaymentResponseDTO {

    protected Money amount;

    protected String rawResponse;

    protected boolean successful;

    protected PaymentTransactionType paymentTransactionType;

    protected PaymentType paymentType;
}
