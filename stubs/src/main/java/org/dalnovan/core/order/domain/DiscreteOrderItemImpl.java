// Stand-in for the framework's class of the same name: the discrete order item entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuImpl;

@Entity
@Table(name = "T_DISCRETE_ORDER_ITEM")
public class DiscreteOrderItemImpl extends OrderItemImpl implements DiscreteOrderItem {

    private static final long serialVersionUID = 1L;

    @ManyToOne(targetEntity = SkuImpl.class)
    @JoinColumn(name = "SKU_ID")
    protected Sku sku;

    @ManyToOne(targetEntity = BundleOrderItemImpl.class)
    @JoinColumn(name = "BUNDLE_ORDER_ITEM_ID")
    protected BundleOrderItem bundleOrderItem;

    @Override
    public Sku getSku() {
        return sku;
    }

    @Override
    public void setSku(final Sku sku) {
        this.sku = sku;
    }

    public void setBundleOrderItem(final BundleOrderItem bundleOrderItem) {
        this.bundleOrderItem = bundleOrderItem;
    }

    public boolean updateSaleAndRetailPrices() {
        throw new UnsupportedOperationException("Not used by the module");
    }
}
