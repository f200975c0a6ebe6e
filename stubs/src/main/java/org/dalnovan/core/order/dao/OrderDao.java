// Stand-in for the framework's class of the same name: reads and writes orders.
package org.dalnovan.core.order.dao;

public interface OrderDao {
}
