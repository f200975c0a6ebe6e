// Stand-in for the framework's class of the same name: locks an order while it is processed.
package org.dalnovan.core.order.service;

import org.dalnovan.core.order.domain.Order;

public interface OrderLockManager {

    /**
     * The lock object to release, or null when the order is locked already.
     */
    Object acquireLock(Order order);

    void releaseLock(Object lockObject);
}
