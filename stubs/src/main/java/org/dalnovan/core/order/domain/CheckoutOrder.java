// Stand-in for the framework's class of the same name: the order a customer checks out, with the orderer's details.
package org.dalnovan.core.order.domain;

import java.util.List;

import org.dalnovan.core.payment.domain.OrderPayment;

public interface CheckoutOrder extends Order {

    String getName();

    String getPhoneNumber();

    String getEmailAddress();

    List<OrderPayment> getPayments();
}
