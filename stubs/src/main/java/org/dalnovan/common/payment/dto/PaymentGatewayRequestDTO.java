// Stand-in for the framework's class of the same name: what a payment gateway is asked to take.
package org.dalnovan.common.payment.dto;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentType;

@Getter
@Setter
public class PaymentGatewayRequestDTO {

    protected PaymentGatewayType gatewayType;

    protected PaymentType paymentType;

    protected Money amount;
}
