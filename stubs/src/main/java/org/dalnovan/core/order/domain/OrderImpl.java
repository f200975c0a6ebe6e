// Stand-in for the framework's class of the same name: the order entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ORDER")
public class OrderImpl implements Order {

    @Id
    @GeneratedValue
    @Column(name = "ORDER_ID")
    protected Long id;

    @Override
    public Long getId() {
        return id;
    }
}
