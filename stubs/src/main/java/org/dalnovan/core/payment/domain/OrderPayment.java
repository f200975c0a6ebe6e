// Stand-in for the framework's class of the same name: a payment of an order.
package org.dalnovan.core.payment.domain;

import java.io.Serializable;

public interface OrderPayment extends Serializable {

    Long getId();
}
