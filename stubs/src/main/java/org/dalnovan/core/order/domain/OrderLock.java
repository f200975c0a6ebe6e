// Stand-in for the framework's order lock row: whether an order is locked, one row an order.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "T_ORDER_LOCK")
public class OrderLock {

    @Id
    @Column(name = "ORDER_ID")
    protected Long orderId;

    @Column(name = "LOCKED")
    protected boolean locked;

    protected OrderLock() {
    }

    public OrderLock(final Long orderId, final boolean locked) {
        this.orderId = orderId;
        this.locked = locked;
    }
}
