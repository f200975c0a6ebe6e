/*
 * Maps a JPA entity, stored in T_INVENTORY_RESERVE, that holds a quantity set aside on one
 * inventory. InventoryImpl's reservedQuantity formula sums QUANTITY over this table for rows whose
 * IS_ARCHIVED is null or false. Setting archived to true therefore takes a row's quantity out of
 * the orderable figure the next time the inventory is loaded. The fulfillment group item is kept
 * as a bare id column rather than an association. The entity's cache region matches the one used
 * by InventoryImpl's reserve collection.
 */
package io.lanrara.core.inventory.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_INVENTORY_RESERVE")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blInventoryReserveElements")
@NamedQueries({
    // Counts all reserves of the inventory given by :inventoryId. This includes archived rows,
    // which the reservedQuantity formula skips.
    @NamedQuery(
        name = "BC_COUNT_INVENTORY_RESERVE_FROM_INVENTORY",
        query = "SELECT count(ir) FROM io.lanrara.core.inventory.domain.InventoryReserveImpl ir WHERE ir.inventory.id = :inventoryId"
    )
})
@AdminPresentationClass(
    friendlyName = "InventoryReserveImpl",
    populateToOneFields = PopulateToOneFieldsEnum.TRUE
)
public class InventoryReserveImpl implements InventoryReserve {

    // The key column in this table is named INV_FUL_ID, and its values come from the generator
    // named InventoryReserveId.
    @Id
    @GeneratedValue(generator = "InventoryReserveId")
    @GenericGenerator(
        name = "InventoryReserveId",
        strategy = "org.dalnovan.common.persistence.IdOverrideTableGenerator",
        parameters = {
            @org.hibernate.annotations.Parameter(name = "segment_value", value = "InventoryReserveImpl"),
            @org.hibernate.annotations.Parameter(name = "entity_name", value = "io.lanrara.core.inventory.domain.InventoryReserveImpl")
        }
    )
    @Column(name = "INV_FUL_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    protected Long id;

    // This is the owning side of InventoryImpl.inventoryReserves. It is lazy and required, and its
    // INV_ID column is the one the reservedQuantity formula matches on.
    @ManyToOne(
        fetch = FetchType.LAZY,
        targetEntity = InventoryImpl.class,
        optional = false
    )
    @JoinColumn(name = "INV_ID")
    @IndexField
    @AdminPresentation(
        friendlyName = "InventoryReserveImpl_Inventory",
        prominent = true,
        order = 1000,
        gridOrder = 1000,
        requiredOverride = RequiredOverride.REQUIRED
    )
    @AdminPresentationToOneLookup
    protected Inventory inventory;

    // A plain Long with no mapped association, so reading it never loads the item, and JPA does
    // not check that the item exists.
    @Column(name = "FULFILLMENT_GROUP_ITEM_ID")
    @AdminPresentation(
        friendlyName = "InventoryReserveImpl_ReservementGroupItem",
        prominent = true,
        order = 1000,
        gridOrder = 1000
    )
    protected Long fulfillmentGroupItemId;

    // May be null. SQL SUM skips NULL values, so such a row adds nothing to the inventory's
    // reserved quantity.
    @Column(name = "QUANTITY")
    @AdminPresentation(
        friendlyName = "InventoryReserveImpl_Quantity",
        order = 3000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        gridOrder = 3000,
        defaultValue = "0"
    )
    protected Integer quantity;

    // Defaults to false for new instances, and isConfirmed reads a NULL column as false. The field
    // is left out of the admin form.
    @Column(name = "IS_CONFIRMED")
    @IndexField
    @AdminPresentation(
        friendlyName = "InventoryReserveImpl_Perform",
        tooltip = "InventoryReserveImpl_Perform_Tooltip",
        order = 5000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        gridOrder = 5000,
        defaultValue = "0",
        readOnly = true,
        excluded = true
    )
    protected Boolean confirmed = false;

    // Read by InventoryImpl's reservedQuantity formula, where null counts as not archived.
    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @Override
    public Boolean isConfirmed() {
        // Maps null to false, so callers always get a non-null Boolean.
        return confirmed == null ? false : confirmed;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public Long getFulfillmentGroupItemId() {
        return fulfillmentGroupItemId;
    }

    @Override
    public Integer getQuantity() {
        return quantity;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setInventory(final Inventory inventory) {
        this.inventory = inventory;
    }

    @Override
    public void setFulfillmentGroupItemId(final Long fulfillmentGroupItemId) {
        this.fulfillmentGroupItemId = fulfillmentGroupItemId;
    }

    @Override
    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setConfirmed(final Boolean confirmed) {
        this.confirmed = confirmed;
    }

    // Setting true removes this row from the reserved sum once the inventory is reloaded; the row
    // itself stays in the table.
    @Override
    public void setArchived(final Boolean archived) {
        this.archived = archived;
    }

}
