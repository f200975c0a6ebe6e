/*
 * Maps a JPA entity that records a quantity taken from one Inventory for one fulfillment group
 * item, with a fulfill type and a completion flag, in table T_INVENTORY_FULFILL. Each row's
 * inventory link is the owning side of InventoryImpl's inventoryFulfills collection. Both caches
 * use the same region, blInventoryFulfillElements. The fulfill type is stored as a raw string:
 * setFulfillType takes that string, and getFulfillType turns it back into a FulfillType. The admin
 * annotations set each field's form and grid position. The quantity and the fulfill type are shown
 * as required, and the fulfill type and the completion flag are read-only there.
 */
package io.lanrara.core.inventory.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.core.inventory.domain.type.FulfillType;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_INVENTORY_FULFILL")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blInventoryFulfillElements")
@AdminPresentationClass(
    friendlyName = "InventoryFulfillImpl",
    populateToOneFields = PopulateToOneFieldsEnum.TRUE
)
public class InventoryFulfillImpl implements InventoryFulfill {

    /**
     * The key is stored in INV_FUL_ID and comes from the generator named InventoryFulfillId, whose
     * parameters give this entity's segment value and entity name.
     */
    @Id
    @GeneratedValue(generator = "InventoryFulfillId")
    @GenericGenerator(
        name = "InventoryFulfillId",
        strategy = "org.dalnovan.common.persistence.IdOverrideTableGenerator",
        parameters = {
            @org.hibernate.annotations.Parameter(name = "segment_value", value = "InventoryFulfillImpl"),
            @org.hibernate.annotations.Parameter(name = "entity_name", value = "io.lanrara.core.inventory.domain.InventoryFulfillImpl")
        }
    )
    @Column(name = "INV_FUL_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    protected Long id;

    /**
     * This is the owning side of InventoryImpl.inventoryFulfills, which is mappedBy "inventory".
     * Because optional is false, a row cannot exist without an inventory, and the inventory is
     * loaded only when first accessed.
     */
    @ManyToOne(
        fetch = FetchType.LAZY,
        targetEntity = InventoryImpl.class,
        optional = false
    )
    @JoinColumn(name = "INV_ID")
    @AdminPresentation(
        friendlyName = "InventoryFulfillImpl_Inventory",
        prominent = true,
        order = 1000,
        gridOrder = 1000,
        requiredOverride = RequiredOverride.REQUIRED
    )
    @AdminPresentationToOneLookup
    protected Inventory inventory;

    /**
     * The cascade covers REFRESH only, so refreshing this row refreshes the item, but saving or
     * deleting it leaves the item untouched. JPA allows a null link here, while the admin form
     * marks the field as required.
     */
    @ManyToOne(
        fetch = FetchType.LAZY,
        targetEntity = FulfillmentGroupItemImpl.class,
        cascade = {CascadeType.REFRESH}
    )
    @JoinColumn(name = "FULFILLMENT_GROUP_ITEM_ID")
    @AdminPresentation(
        friendlyName = "InventoryFulfillImpl_FulfillmentGroupItem",
        prominent = true,
        order = 1000,
        gridOrder = 1000,
        requiredOverride = RequiredOverride.REQUIRED
    )
    @AdminPresentationToOneLookup
    protected FulfillmentGroupItem fulfillmentGroupItem;

    /**
     * Nothing defaults this field in Java, so getQuantity can return null for a new instance or a
     * row with a NULL column.
     */
    @Column(name = "QUANTITY")
    @AdminPresentation(
        friendlyName = "InventoryFulfillImpl_Quantity",
        order = 3000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        gridOrder = 3000,
        defaultValue = "0"
    )
    protected Integer quantity;

    /**
     * Holds the FulfillType's type string rather than the enumeration object, and getFulfillType
     * converts it on each call.
     */
    @Column(name = "FULFILL_TYPE")
    @AdminPresentation(
        friendlyName = "InventoryFulfillImpl_FulfillType",
        order = 4000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        fieldType = SupportedFieldType.BROADLEAF_ENUMERATION,
        broadleafEnumeration = "io.lanrara.core.inventory.domain.type.FulfillType",
        gridOrder = 4000,
        defaultValue = "0",
        readOnly = true
    )
    protected String fulfillType;

    /**
     * May be NULL in the database; isComplete hides that from callers.
     */
    @Column(name = "IS_COMPLETE")
    @AdminPresentation(
        friendlyName = "InventoryFulfillImpl_Complete",
        tooltip = "InventoryFulfillImpl_Complete_Tooltip",
        order = 5000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        gridOrder = 5000,
        defaultValue = "0",
        readOnly = true
    )
    protected Boolean complete;

    @Override
    public Boolean isComplete() {
        // Maps null to false, so callers always get a non-null Boolean and can unbox it safely.
        return complete == null ? false : complete;
    }

    @Override
    public FulfillType getFulfillType() {
        // A null string stays null. Otherwise the value is resolved through
        // FulfillType.getInstance by its stored type string.
        return fulfillType == null ? null : FulfillType.getInstance(FulfillType.class, fulfillType);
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
    public FulfillmentGroupItem getFulfillmentGroupItem() {
        return fulfillmentGroupItem;
    }

    @Override
    public Integer getQuantity() {
        // Returns the raw field, which may be null, unlike InventoryImpl's quantity getters.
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
    public void setFulfillmentGroupItem(final FulfillmentGroupItem fulfillmentGroupItem) {
        this.fulfillmentGroupItem = fulfillmentGroupItem;
    }

    @Override
    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setFulfillType(final String fulfillType) {
        this.fulfillType = fulfillType;
    }

    @Override
    public void setComplete(final Boolean complete) {
        this.complete = complete;
    }
}
