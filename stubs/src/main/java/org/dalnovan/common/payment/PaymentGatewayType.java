// Stand-in for the framework's class of the same name: a payment gateway, and whether it is one outside the store.
package org.dalnovan.common.payment;

import io.lanrara.common.enumeration.EnumType;

import java.util.List;
import java.util.stream.Collectors;

public class PaymentGatewayType extends EnumType<PaymentGatewayType> {

    public static final PaymentGatewayType PASSTHROUGH = new PaymentGatewayType(1, "PASSTHROUGH", "Passthrough Payment", true);

    protected final boolean external;

    public PaymentGatewayType(final int order, final String type, final String friendlyType, final boolean external) {
        super(order, type, friendlyType);
        this.external = external;
    }

    /**
     * The gateways outside the store, by ascending order.
     */
    public static List<PaymentGatewayType> getExternalPaymentGateways() {
        return getTypes(PaymentGatewayType.class).stream().map(PaymentGatewayType.class::cast).filter(type -> type.external)
                .collect(Collectors.toList());
    }
}
