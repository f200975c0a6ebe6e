// Stand-in for the framework's class of the same name: the sku restriction entity.
package org.dalnovan.core.catalog.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_SKU_RESTRICTION")
@Getter
@Setter
public class SkuRestrictionImpl implements SkuRestriction {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "SKU_RESTRICTION_ID")
    protected Long id;

    @Column(name = "REGISTERED_CUSTOMER_ONLY")
    protected boolean registeredCustomerOnly;

    @Column(name = "MIN_ORDER_QUANTITY")
    protected Integer minOrderQuantity;

    @Column(name = "MAX_ORDER_QUANTITY")
    protected Integer maxOrderQuantity;

    @Column(name = "MAX_ORDER_QUANTITY_FOR_DAY")
    protected Integer maxOrderQuantityForDay;

    @Column(name = "TOTAL_ORDER_QUANTITY")
    protected Integer totalOrderQuantity;
}
