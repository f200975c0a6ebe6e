/*
 * JPA entity for a discrete order item that keeps a dynamic price context id in its own joined
 * table. Setting the sku also copies the sku's name onto the item, and it answers false when asked
 * to update sale and retail prices.
 */
package org.dalnovan.core.order.domain;

import io.lanrara.common.jpa.domain.annotation.Description;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.core.catalog.domain.Sku;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_DYN_DISCRETE_ORDER_ITEM")
@Description(name = "다이나믹 프라이스 적용 주문상품", excluded = true)
@AdminPresentationClass(friendlyName = "DynamicPriceDiscreteOrderItemImpl_dynamicPriceOrderItem")
public class DynamicPriceDiscreteOrderItemImpl extends DiscreteOrderItemImpl implements DynamicPriceDiscreteOrderItem {

    private static final long serialVersionUID = 1L;

    /**
     * With JOINED inheritance this column lives in T_DYN_DISCRETE_ORDER_ITEM, which is joined by
     * primary key to the parent item's table.
     */
    @Column(name = "DYN_PRICE_CONTEXT_ID")
    protected Long dynamicPriceContextId;

    @Override
    public void setSku(Sku sku) {
        // Writes the sku field directly and then copies the sku's name into the item's name, so a
        // null sku throws a NullPointerException here.
        this.sku = sku;
        this.name = sku.getName();
    }

    // Prices are set dynamically, so they are never refreshed from the sku
    @Override
    public boolean updateSaleAndRetailPrices() {
        return false;
    }

    @Override
    public Long getDynamicPriceContextId() {
        return dynamicPriceContextId;
    }

    @Override
    public void setDynamicPriceContextId(Long contextId) {
        this.dynamicPriceContextId = contextId;
    }
}
