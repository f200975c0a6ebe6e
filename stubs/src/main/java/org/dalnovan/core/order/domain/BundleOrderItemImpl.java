// Stand-in for the framework's class of the same name: the bundle order item entity.
package org.dalnovan.core.order.domain;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuImpl;

@Entity
@Table(name = "T_BUNDLE_ORDER_ITEM")
@Getter
@Setter
public class BundleOrderItemImpl extends OrderItemImpl implements BundleOrderItem {

    private static final long serialVersionUID = 1L;

    @ManyToOne(targetEntity = SkuImpl.class)
    @JoinColumn(name = "SKU_ID")
    protected Sku sku;

    @OneToMany(targetEntity = DiscreteOrderItemImpl.class, mappedBy = "bundleOrderItem")
    protected List<DiscreteOrderItem> discreteOrderItems = new ArrayList<>();
}
