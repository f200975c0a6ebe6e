// Stand-in for the framework's class of the same name: the order a customer checks out, with the orderer's details.
package org.dalnovan.core.order.domain;

import java.util.List;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.service.type.CheckoutCreateType;
import org.dalnovan.core.payment.domain.OrderPayment;

public interface CheckoutOrder extends Order {

    String getName();

    String getPhoneNumber();

    String getEmailAddress();

    List<OrderPayment> getPayments();

    /**
     * Where the checkout was started; null when not from a product page.
     */
    CheckoutCreateType getCheckoutCreatedType();

    /**
     * The cart items checked out, as "orderItemId-quantity" pairs separated by commas.
     */
    String getCheckoutParameters();

    String getCheckoutNumber();

    void setCheckoutNumber(String checkoutNumber);

    /**
     * What is left of the order's payments: the sum of its active payments.
     */
    Money getRemainPaymentTotal();
}
