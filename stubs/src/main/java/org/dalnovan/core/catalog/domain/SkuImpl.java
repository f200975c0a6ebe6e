// Stand-in for the framework's class of the same name: the sku entity; skus are equal by id.
package org.dalnovan.core.catalog.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.service.type.FulfillmentType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SKU")
@Getter
@Setter
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class SkuImpl implements Sku {

    @Id
    @GeneratedValue
    @Column(name = "SKU_ID")
    @EqualsAndHashCode.Include
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "IS_ACTIVE")
    protected boolean active = true;

    @Column(name = "INVENTORY_TYPE")
    protected String inventoryType;

    @Column(name = "QUANTITY_AVAILABLE")
    protected Integer quantityAvailable;

    @Column(name = "FULFILLMENT_TYPE")
    protected String fulfillmentType;

    @ManyToOne(targetEntity = ProductImpl.class)
    @JoinColumn(name = "PRODUCT_ID")
    protected Product product;

    @ManyToOne(targetEntity = SkuRestrictionImpl.class, cascade = javax.persistence.CascadeType.ALL)
    @JoinColumn(name = "SKU_RESTRICTION_ID")
    protected SkuRestriction skuRestriction;

    @Override
    public InventoryType getInventoryType() {
        return InventoryType.getInstance(InventoryType.class, inventoryType);
    }

    public void setInventoryType(final InventoryType inventoryType) {
        this.inventoryType = inventoryType == null ? null : inventoryType.getType();
    }

    @Override
    public FulfillmentType getFulfillmentType() {
        return FulfillmentType.getInstance(FulfillmentType.class, fulfillmentType);
    }

    public void setFulfillmentType(final FulfillmentType fulfillmentType) {
        this.fulfillmentType = fulfillmentType == null ? null : fulfillmentType.getType();
    }
}
