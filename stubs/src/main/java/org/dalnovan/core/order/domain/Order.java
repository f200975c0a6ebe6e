// Stand-in for the framework's class of the same name: an order or cart.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

public interface Order extends Serializable {

    Long getId();
}
