// Stand-in for the framework's class of the same name: the order DAO bean blOrderDao.
package org.dalnovan.core.order.dao;

import org.springframework.stereotype.Repository;

@Repository("blOrderDao")
public class OrderDaoImpl implements OrderDao {
}
