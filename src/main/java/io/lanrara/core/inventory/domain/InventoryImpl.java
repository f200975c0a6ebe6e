/*
 * Maps a JPA entity for the stock of one SKU at one location, with at most one row per pair
 * because of the SKU_ID/LOCATION_ID unique constraint. It keeps the stored quantity and restricted
 * quantity. The reserved quantity is computed in SQL from unarchived rows of T_INVENTORY_RESERVE
 * each time the entity is loaded. getOrderableQuantity combines all three and never goes below
 * zero. The reserve and fulfill collections cascade every operation, so saving or removing an
 * inventory also saves or removes its reserve and fulfill rows.
 */
package io.lanrara.core.inventory.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.Unique;
import io.lanrara.core.location.domain.Location;
import io.lanrara.core.location.domain.LocationImpl;

import java.util.ArrayList;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.VisibilityEnum;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Formula;
import org.hibernate.annotations.GenericGenerator;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_INVENTORY", uniqueConstraints = @UniqueConstraint(name = "SKU_LOCATION_UNIQUE_CONSTRAINT", columnNames = { "SKU_ID", "LOCATION_ID" }))
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = "blInventoryElements")
@AdminPresentationClass(
    friendlyName = "InventoryImpl",
    populateToOneFields = PopulateToOneFieldsEnum.TRUE
)
@NamedQueries({
    // Three named queries: one counts inventories at a location given :locationId, one counts
    // inventories of a SKU given :skuId, and one returns the smallest inventory id. Because it
    // uses SQL min, the last one gives null when the table is empty.
    @NamedQuery(
        name = "BC_COUNT_INVENTORY_FROM_LOCATION",
        query = "SELECT count(inv) FROM io.lanrara.core.inventory.domain.InventoryImpl inv WHERE inv.location.id = :locationId"
    ),
    @NamedQuery(
        name = "BC_COUNT_INVENTORY_FROM_SKU",
        query = "SELECT count(inv) FROM io.lanrara.core.inventory.domain.InventoryImpl inv WHERE inv.sku.id = :skuId"
    ),
    @NamedQuery(
        name  = "BC_READ_MINIMUM_INVENTORY_ID",
        query = "SELECT min(inv.id) FROM io.lanrara.core.inventory.domain.InventoryImpl inv "
    )
})
public class InventoryImpl implements Inventory, AdminMainEntity {
    // The key is stored in INV_ID and comes from the generator named InventoryId.
    // InventoryFulfillImpl and InventoryReserveImpl join on this column.
    @Id
    @GeneratedValue(generator = "InventoryId")
    @GenericGenerator(
        name = "InventoryId",
        strategy = "org.dalnovan.common.persistence.IdOverrideTableGenerator",
        parameters = {
            @org.hibernate.annotations.Parameter(name = "segment_value", value = "InventoryImpl"),
            @org.hibernate.annotations.Parameter(name = "entity_name", value = "io.lanrara.core.inventory.domain.InventoryImpl")
        }
    )
    @Column(name = "INV_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    protected Long id;

    // Joins SKU_ID to the SKU's own SKU_ID column. The link is lazy and required, and it is marked
    // ADD_ONLY and hidden from the grid in the admin.
    @ManyToOne(
        fetch = FetchType.LAZY,
        targetEntity = SkuImpl.class,
        optional = false
    )
    @JoinColumn(name = "SKU_ID", referencedColumnName = "SKU_ID")
    @AdminPresentation(
        friendlyName = "Sku",
        prominent = true,
        order = 1000,
        modifiableType = ModifiableType.ADD_ONLY,
        requiredOverride = RequiredOverride.REQUIRED,
        visibility = VisibilityEnum.GRID_HIDDEN
    )
    @AdminPresentationToOneLookup(
        lookupDisplayProperty = "name"
    )
    protected Sku sku;

    // No fetch type is given, so the JPA default for ManyToOne (eager) applies and the location
    // loads with the inventory. The @Unique annotation restates the table's SKU/location
    // constraint. The admin lookup is narrowed by the criteria named
    // DEDICATE_LOCATION_FROM_DOMAIN_ENTITY.
    @ManyToOne(
        targetEntity = LocationImpl.class,
        optional = false,
        cascade = { javax.persistence.CascadeType.REFRESH}
    )
    @JoinColumn(name = "LOCATION_ID")
    @Unique(
        name = "SKU_LOCATION_UNIQUE_CONSTRAINT",
        columnList = "SKU_ID, LOCATION_ID"
    )
    @AdminPresentation(
        friendlyName = "InventoryImpl_FulfillmentLocation",
        order = 2000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        gridOrder = 2000,
        modifiableType = ModifiableType.ADD_ONLY
    )
    @AdminPresentationToOneLookup(
        lookupDisplayProperty = "name",
        customCriteria = "DEDICATE_LOCATION_FROM_DOMAIN_ENTITY"
    )
    protected Location location;

    // Starts at 0 for new instances. A NULL loaded from the column is still read as 0 by
    // getQuantity.
    @Column(name = "QUANTITY")
    @AdminPresentation(
        friendlyName = "InventoryImpl_Quantity",
        tooltip = "InventoryImpl_Quantity_Tooltip",
        order = 3000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        gridOrder = 3000,
        defaultValue = "0"
    )
    protected Integer quantity = 0;

    @Column(name = "RESTRICT_QUANTITY")
    @AdminPresentation(
        friendlyName = "InventoryImpl_RestrictQuantity",
        tooltip = "InventoryImpl_RestrictQuantity_Tooltip",
        order = 4000,
        prominent = true,
        requiredOverride = RequiredOverride.REQUIRED,
        gridOrder = 4000,
        defaultValue = "0"
    )
    protected Integer restrictQuantity = 0;

    // Computes quantity minus restricted minus reserved, clamped at zero. For example, 10 - 3 - 4
    // = 3 is returned as is, while 5 - 2 - 6 = -3 becomes 0.
    @Override
    public Integer getOrderableQuantity() {
        // Uses the getters rather than the fields so that any null counts as 0, which avoids an
        // unboxing NullPointerException.
        Integer orderableQuantity = getQuantity() - getRestrictQuantity() - getReservedQuantity();
        return orderableQuantity < 0 ? 0 : orderableQuantity;
    }

    @Override
    public Integer getQuantity() {
        return quantity == null ? 0 : quantity;
    }

    @Override
    public Integer getRestrictQuantity() {
        return restrictQuantity == null ? 0 : restrictQuantity;
    }

    // Builds a label such as "name of location :: name of SKU". It needs both links to be set and
    // loads the lazy SKU on first use.
    public String getMainEntityName() {
        return getLocation().getName() + " :: " + getSku().getName();
    }

    // Transient, so it is never stored; it gives the admin a read-only orderable column. The
    // figure itself comes from getOrderableQuantity.
    @Transient
    @AdminPresentation(
        friendlyName = "InventoryImpl_OrderableQuantity",
        tooltip = "InventoryImpl_OrderableQuantity_Tooltip",
        order = 5000,
        prominent = true,
        gridOrder = 5000,
        readOnly = true
    )
    protected Integer orderableQuantity;

    // Hibernate runs this subquery when the row is loaded, so the value reflects reserves at load
    // time. Adding or archiving a reserve in memory does not change it until the entity is read
    // again. Rows whose IS_ARCHIVED is null or false are counted. For example, unarchived reserves
    // of 2 and 1 plus an archived 5 give 3, and coalesce makes the result 0 when nothing matches.
    @Formula(value = "(select coalesce(sum(f.QUANTITY), 0 ) from T_INVENTORY_RESERVE f where f.INV_ID = INV_ID and " +
        "(f.IS_ARCHIVED is null or f.IS_ARCHIVED = false))")
    @AdminPresentation(
        friendlyName = "InventoryImpl_ReservedQuantity",
        tooltip = "InventoryImpl_ReservedQuantity_Tooltip",
        order = 6000,
        readOnly = true
    )
    protected Integer reservedQuantity;

    // Transient and read-only in the admin; getFulfilledQuantity returns it without a null check.
    @Transient
    @AdminPresentation(
        friendlyName = "InventoryImpl_FulfilledQuantity",
        tooltip = "InventoryImpl_FulfilledQuantity_Tooltip",
        order = 7000,
        readOnly = true
    )
    protected Integer fulfilledQuantity;

    // InventoryReserveImpl.inventory owns this collection. Cascading ALL means persisting or
    // removing this inventory does the same to its reserves. The batch size lets Hibernate load
    // the reserve collections of up to 50 inventories in one query.
    @OneToMany(
        mappedBy = "inventory",
        targetEntity = InventoryReserveImpl.class,
        cascade = {javax.persistence.CascadeType.ALL}
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blInventoryReserveElements")
    @BatchSize(size = 50)
    @AdminPresentationCollection(
        friendlyName = "InventoryImpl_InventoryReserves",
        order = 8000,
        excluded = true
    )
    protected List<InventoryReserve> inventoryReserves = new ArrayList<>();

    // Mirrors the reserve collection for fulfill rows, owned by InventoryFulfillImpl.inventory. It
    // uses the same cache region as that entity.
    @OneToMany(
        mappedBy = "inventory",
        targetEntity = InventoryFulfillImpl.class,
        cascade = {javax.persistence.CascadeType.ALL}
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blInventoryFulfillElements")
    @BatchSize(size = 50)
    @AdminPresentationCollection(
        friendlyName = "InventoryImpl_InventoryFulfills",
        order = 9000,
        excluded = true
    )
    protected List<InventoryFulfill> inventoryFulfills = new ArrayList<>();

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Sku getSku() {
        return sku;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public Integer getReservedQuantity() {
        // Returns 0 while the formula has not been evaluated, for example on an instance that has
        // not yet been saved and reloaded.
        return reservedQuantity == null ? 0 : reservedQuantity;
    }

    public Integer getFulfilledQuantity() {
        return fulfilledQuantity;
    }

    @Override
    public List<InventoryReserve> getInventoryReserves() {
        return inventoryReserves;
    }

    @Override
    public List<InventoryFulfill> getInventoryFulfills() {
        return inventoryFulfills;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setSku(final Sku sku) {
        this.sku = sku;
    }

    @Override
    public void setLocation(final Location location) {
        this.location = location;
    }

    @Override
    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    @Override
    public void setRestrictQuantity(final Integer restrictQuantity) {
        this.restrictQuantity = restrictQuantity;
    }

    @Override
    public void setInventoryReserves(final List<InventoryReserve> inventoryReserves) {
        this.inventoryReserves = inventoryReserves;
    }

    @Override
    public void setInventoryFulfills(final List<InventoryFulfill> inventoryFulfills) {
        this.inventoryFulfills = inventoryFulfills;
    }
}
