// Stand-in for the framework's class of the same name: the product entity.
package org.dalnovan.core.catalog.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PRODUCT")
public class ProductImpl implements Product {

    @Id
    @GeneratedValue
    @Column(name = "PRODUCT_ID")
    protected Long id;

    @Override
    public Long getId() {
        return id;
    }
}
