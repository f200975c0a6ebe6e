/*
 * Maps a location row in T_LOCATION to a persistent entity with admin-screen metadata, and exposes
 * its child locations through LocationXref join rows. Scalar columns hold the name, external id,
 * fulfillment type code, custom classifiers and flags; embedded Address and Phone values are
 * flattened into display strings on read. Attributes, inventories and child-location links are
 * owned collections whose cascade and orphan-removal rules decide which rows are written or
 * deleted along with the location. The transient childXrefSorted flag makes getChildLocations sort
 * the xref list at most once per instance, sorting it in place.
 */
package io.lanrara.core.location.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.comparator.PriorityComparator;
import io.lanrara.common.jpa.domain.embedded.Address;
import io.lanrara.common.jpa.domain.embedded.Phone;
import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.InventoryImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MapKey;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationAdornedTargetCollection;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationDataDrivenEnumeration;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.OptionFilterParam;
import org.dalnovan.common.presentation.OptionFilterParamType;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * JOINED inheritance means a subclass keeps its own table joined to T_LOCATION by primary key, so
 * every subtype row also needs a row here.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_LOCATION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Location.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "LocationImpl", populateToOneFields = PopulateToOneFieldsEnum.TRUE)
public class LocationImpl implements Location, AdminMainEntity {

	@Id
	@Description(name = "ID", comment="시퀀스 ID")
    @IdGenerator(value="LocationId", columnName="LOCATION_ID")
    @GeneratedValue
    @Column(name = "LOCATION_ID")
	protected Long id;

	/**
	 * Declared not-null at the column level and required in the admin form, so persisting a
	 * location with a null name fails at the database.
	 */
	@Column(name = "LOCATION_NAME", nullable = false)
	@AdminPresentation(
			friendlyName = "LocationImpl_Name",
			order = 100,
			prominent = true,
			gridOrder = 100,
			requiredOverride = RequiredOverride.REQUIRED,
			translatable = true)
	protected String name;

    /**
     * The regex accepts only letters, digits, hyphen and underscore, and because of the trailing
     * star it also accepts an empty value. For example, "WH-01_a" passes, while "WH 01" fails on
     * the space.
     */
    @Column(name = "EXTERNAL_ID")
    @IndexField
    @AdminPresentation(friendlyName = "LocationImpl_ExternalID",
            tab = "Tab_Advanced", tabOrder = 1100,
            order = 6000,
            tooltip = "LocationImpl_ExternalID_Tooltip",
            validationConfigurations = {
                    @ValidationConfiguration(validationImplementation = "blUniqueValueValidator", configurationItems = {
                            @ConfigurationItem(itemName = "errorMessage", itemValue = "admin.message.error.duplicated.key"),
                            @ConfigurationItem(itemName = "ONE_TIME_ONLY", itemValue = "true")
                    }),
                    @ValidationConfiguration(validationImplementation = "blRegexPropertyValidator", configurationItems = {
                            @ConfigurationItem(itemName = "errorMessage", itemValue = "message.error.regex.number.english.ext"),
                            @ConfigurationItem(itemName = "regularExpression", itemValue = "^[a-zA-Z0-9-_]*$")
                    })
            }
    )
	protected String externalId;

	/**
	 * Stored as the raw type code string, with PHYSICAL_SHIP as the admin default.
	 * getFulfillmentType turns it back into a FulfillmentType, while the setter takes the plain
	 * string.
	 */
	@Column(name = "FULFILLMENT_TYPE")
    @IndexField
	@AdminPresentation(friendlyName = "LocationImpl_FulfillmentType",tooltip = "LocationImpl_Tooltip_FulfillmentType", 
			group = "LocationImpl_Group_Config", groupOrder = 100000, order = 700, 
			requiredOverride = RequiredOverride.REQUIRED, prominent = true,
			fieldType = SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration = "org.dalnovan.core.order.service.type.FulfillmentType",
			defaultValue="PHYSICAL_SHIP")
	protected String fulfillmentType;

    /**
     * Options come from data-driven enumeration entries whose type key is LOCATION_CUSTOM_TYPE,
     * and admins may edit the values; customTaxonomy below works the same way with
     * LOCATION_CUSTOM_TAXONOMY.
     */
    @Column(name = "CUSTOM_TYPE")
    @IndexField
    @AdminPresentation(friendlyName = "LocationImpl_CustomType", order = 6100, 
    tab = "Tab_Advanced", tabOrder = 1100,
    fieldType = SupportedFieldType.DATA_DRIVEN_ENUMERATION, helpText = "LocationImpl_HelpText_CustomType")
    @AdminPresentationDataDrivenEnumeration(optionCanEditValues = true, optionFilterParams = {@OptionFilterParam(param = "type.key", value="LOCATION_CUSTOM_TYPE", paramType = OptionFilterParamType.STRING)},
            optionDisplayFieldName = "key", optionValueFieldName = "display")
    protected String customType;

    @Column(name = "CUSTOM_TAXONOMY")
    @IndexField
    @AdminPresentation(friendlyName = "LocationImpl_CustomTaxonomy", order = 6200, 
    tab = "Tab_Advanced", tabOrder = 1100,
    fieldType = SupportedFieldType.DATA_DRIVEN_ENUMERATION, helpText = "LocationImpl_HelpText_CustomTaxonomy")
    @AdminPresentationDataDrivenEnumeration(optionCanEditValues = true, optionFilterParams = {@OptionFilterParam(param = "type.key", value="LOCATION_CUSTOM_TAXONOMY", paramType = OptionFilterParamType.STRING)},
            optionDisplayFieldName = "key", optionValueFieldName = "display")
    protected String customTaxonomy;

	/**
	 * Initialised to false, but the column and the setter still allow null. isAutomaticInventory
	 * treats null as false, whereas getAutomaticInventory returns the raw value.
	 */
	@Column(name = "IS_AUTOMATIC")
    @AdminPresentation(
    		friendlyName = "LocationImpl_IsAutomaticInventory",
    		order = 6300, 
			tab = "Tab_Advanced", tabOrder = 1100,
			defaultValue = "false",
            tooltip = "LocationImpl_IsAutomaticInventory_Tooltip"
    )
    protected Boolean automaticInventory = false;

    /**
     * Self-referencing many-to-one on the same table through RETURN_LOCATION_ID. The lookup in the
     * admin form shows the target location's name.
     */
    @ManyToOne(targetEntity = LocationImpl.class)
    @JoinColumn(name = "RETURN_LOCATION_ID")
    @IndexField
    @AdminPresentation(
    		friendlyName = "LocationImpl_ReturnLocation", 
    		helpText = "LocationImpl_HelpText_ReturnLocation", 
    		order = 6400, 
			tab = "Tab_Advanced", tabOrder = 1100
    )    
    @AdminPresentationToOneLookup(
    		lookupDisplayProperty = "name",
    		customCriteria = "NOT_SELF_REFERENCE")
    protected Location returnLocation;

    /**
     * Points at a SharedLocationImpl row through SHARED_ID; a null column means no shared
     * location.
     */
    @ManyToOne(targetEntity = SharedLocationImpl.class)
    @JoinColumn(name = "SHARED_ID")
    @IndexField
    @AdminPresentation(
    		friendlyName = "LocationImpl_SharedLocation", 
    		helpText = "LocationImpl_HelpText_SharedLocation", 
    		order = 6500, 
			tab = "Tab_Advanced", tabOrder = 1100
    )
    @AdminPresentationToOneLookup(
    		lookupDisplayProperty = "name")		
    protected SharedLocation sharedLocation;

    @Embedded
    protected Address address;

    /**
     * Excluded from the admin form and not persisted. getFullAddress computes its value from the
     * embedded address rather than returning this field.
     */
    @Transient
    @AdminPresentation(excluded = true)
    protected String fullAddress;

    @Embedded
    protected Phone phone;

    @Transient
    @AdminPresentation(excluded = true)
    protected String phoneNumber;

    /**
     * Keyed by each attribute's name property. With cascade ALL and orphan removal, removing a key
     * from this map deletes that attribute row when the location is flushed.
     */
    @OneToMany(mappedBy = "location", targetEntity = LocationAttributeImpl.class, cascade = {CascadeType.ALL}, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCategories")
    @MapKey(name = "name")
    @BatchSize(size = 50)
    @AdminPresentationMap(
            friendlyName = "LocationImpl_LocationAttributes",
            order = 1000,
            deleteEntityUponRemove = true,
            forceFreeFormKeys = true,
            tab = "Tab_Advanced", tabOrder = 1100,
            keyPropertyFriendlyName = "Attribute_Name"
    )
    protected Map<String, LocationAttribute> locationAttributes = new HashMap<String, LocationAttribute>();
    
    /**
     * Rows are loaded ordered by the priority column. Cascade covers persist, merge and refresh
     * but not remove; orphan removal still deletes an xref dropped from this list. The admin grid
     * edits the childLocation side of each xref.
     */
    @OneToMany(targetEntity = LocationXrefImpl.class, mappedBy = "parentLocation", orphanRemoval = true, cascade = {CascadeType.MERGE, CascadeType.PERSIST,
            CascadeType.REFRESH})
    @OrderBy(value = "priority")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Location.CACHE_REGION_NAME)
    @BatchSize(size = 50)
	@AdminPresentationAdornedTargetCollection(
			targetObjectProperty = "childLocation",
			parentObjectProperty = "parentLocation",
			friendlyName = "Location_allChildLocationTitle",
			sortProperty = "priority",
			gridVisibleFields = {"name", "fulfillmentType"},
			order = 4000
	)
    protected List<LocationXref> locationXrefs = new ArrayList<>();
    
    /**
     * Inventories are owned through cascade ALL and orphan removal, so deleting the location or
     * removing an entry deletes those inventory rows. JsonIgnore keeps the list out of JSON
     * output.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "location", targetEntity = InventoryImpl.class, cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blInventoryElements")
    @BatchSize(size = 20)
	@AdminPresentationCollection(friendlyName = "LocationImpl_Inventories",
	order=50,
	excluded = true
	)
    protected List<Inventory> inventories = new ArrayList<>();

    /**
     * There is no cascade and no initializer, so on a newly constructed instance this stays null
     * until it is set or loaded from the database.
     */
    @JsonIgnore
    @OneToMany(mappedBy = "location", targetEntity = FulfillmentOptionLocationXrefImpl.class)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Location.CACHE_REGION_NAME)
    @BatchSize(size = 20)
    @AdminPresentationCollection(
            friendlyName = "LocationImpl_FulfillmentOptions",
            order = 2000,
	excluded = true
    )
    protected List<FulfillmentOptionLocationXref> fulfillmentOptionLocationXrefs;

    /**
     * Not persisted, so each new instance starts unsorted. Once getChildLocations sets it to true,
     * entries added to locationXrefs later are not re-sorted unless this is reset through
     * setChildXrefSorted.
     */
    @Transient
    protected Boolean childXrefSorted = false;

    @Column(name = "PRIORITY")
    protected Integer priority;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;
    
    @Override
    public FulfillmentType getFulfillmentType() {
    	// A null code yields null. Any other stored string is resolved through
    	// FulfillmentType.getInstance.
    	return (fulfillmentType == null)? null : FulfillmentType.getInstance(FulfillmentType.class, fulfillmentType);    	    
    }

    @Override
    public String getFullAddress() {
        // A null embedded address yields null instead of failing on the delegate call.
        if (address == null) {
            return null;
        }
        return address.getFullAddress();
    }

    @Override
    public Boolean isAutomaticInventory() {
        // BooleanUtils maps a null flag to false, so callers always get TRUE or FALSE here, never
        // null.
        return BooleanUtils.toBooleanDefaultIfNull(automaticInventory, false);
    }

    @Override
    public String getPhoneNumber() {
        // As with the address, a null embedded phone yields null; otherwise the formatted number
        // comes from Phone.
        if (phone == null) {
            return null;
        }
        return phone.getFullPhoneNumber();
    }

    @Override
    public Map<String, LocationAttribute> getLocationAttributes() {
        // Returns the live mapped map, not a copy, so changes made through it go straight to the
        // persistent collection.
        return locationAttributes;
    }

    @Override
    public void setLocationAttributes(Map<String, LocationAttribute> locationAttributes) {
        this.locationAttributes = locationAttributes;
    }

    @Override
    public List<Location> getChildLocations() {
        // A new list is built on each call, so the caller may modify it without touching
        // locationXrefs. The Location objects inside it are still the live children.
        final List<Location> locations = new ArrayList<>();
        // A null or empty xref list skips straight to returning an empty list.
        if (CollectionUtils.isNotEmpty(getLocationXrefs())) {
            if (!childXrefSorted) {
                // Sorts the persistent list in place with PriorityComparator, which also changes
                // the order later seen through getLocationXrefs. The flag keeps this sort from
                // repeating on later calls to this instance.
                Collections.sort(locationXrefs, new PriorityComparator());
                childXrefSorted = true;
            }
            
            // Child locations are copied in xref order, one per xref. A child that is linked twice
            // therefore appears twice in the result.
            for (final LocationXref xref : locationXrefs) {
                locations.add(xref.getChildLocation());
            }
        }
        return locations;
    }

	@Override
	public String getMainEntityName() {
		// Supplies the location name as the label for AdminMainEntity.
		return this.getName();
	}

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getExternalId() {
        return externalId;
    }

    @Override
    public String getCustomType() {
        return customType;
    }

    @Override
    public String getCustomTaxonomy() {
        return customTaxonomy;
    }

    /**
     * Unlike isAutomaticInventory, returns the stored Boolean as is, which may be null.
     */
    public Boolean getAutomaticInventory() {
        return automaticInventory;
    }

    @Override
    public Location getReturnLocation() {
        return returnLocation;
    }

    @Override
    public SharedLocation getSharedLocation() {
        return sharedLocation;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public Phone getPhone() {
        return phone;
    }

    @Override
    public List<LocationXref> getLocationXrefs() {
        return locationXrefs;
    }

    @Override
    public List<Inventory> getInventories() {
        return inventories;
    }

    @Override
    public List<FulfillmentOptionLocationXref> getFulfillmentOptionLocationXrefs() {
        return fulfillmentOptionLocationXrefs;
    }

    public Boolean getChildXrefSorted() {
        return childXrefSorted;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setExternalId(final String externalId) {
        this.externalId = externalId;
    }

    @Override
    public void setFulfillmentType(final String fulfillmentType) {
        this.fulfillmentType = fulfillmentType;
    }

    @Override
    public void setCustomType(final String customType) {
        this.customType = customType;
    }

    @Override
    public void setCustomTaxonomy(final String customTaxonomy) {
        this.customTaxonomy = customTaxonomy;
    }

    @Override
    public void setAutomaticInventory(final Boolean automaticInventory) {
        this.automaticInventory = automaticInventory;
    }

    @Override
    public void setReturnLocation(final Location returnLocation) {
        this.returnLocation = returnLocation;
    }

    @Override
    public void setSharedLocation(final SharedLocation sharedLocation) {
        this.sharedLocation = sharedLocation;
    }

    @Override
    public void setAddress(final Address address) {
        this.address = address;
    }

    @Override
    public void setPhone(final Phone phone) {
        this.phone = phone;
    }

    @Override
    public void setLocationXrefs(final List<LocationXref> locationXrefs) {
        // Replaces the list reference but does not reset childXrefSorted, so an unsorted
        // replacement list is returned unsorted by getChildLocations while the flag stays true.
        this.locationXrefs = locationXrefs;
    }

    @Override
    public void setInventories(final List<Inventory> inventories) {
        this.inventories = inventories;
    }

    @Override
    public void setFulfillmentOptionLocationXrefs(final List<FulfillmentOptionLocationXref> fulfillmentOptionLocationXrefs) {
        this.fulfillmentOptionLocationXrefs = fulfillmentOptionLocationXrefs;
    }

    /**
     * Setting false makes the next getChildLocations call sort locationXrefs again.
     */
    public void setChildXrefSorted(final Boolean childXrefSorted) {
        this.childXrefSorted = childXrefSorted;
    }

    @Override
    public Integer getPriority() {
        return priority;
    }

    /**
     * Priority of the location itself, separate from the priority kept on each LocationXref.
     */
    public void setPriority(final Integer priority) {
        this.priority = priority;
    }

    @Override
    public void setArchived(final Boolean archived) {
        this.archived = archived;
    }

}
