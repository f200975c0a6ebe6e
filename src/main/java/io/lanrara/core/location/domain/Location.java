package io.lanrara.core.location.domain;

import io.lanrara.common.jpa.domain.embedded.Address;
import io.lanrara.common.jpa.domain.embedded.Phone;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.Priority;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.core.inventory.domain.Inventory;

import java.util.List;
import java.util.Map;

import org.dalnovan.core.order.service.type.FulfillmentType;

/**
 * The priority inherited from Priority orders the candidates for the default fulfillment location.
 * The lowest value is picked first.
 */
public interface Location extends EssentialEntity, SoftDelete, Priority  {

    /**
     * Cache region name for Location entities. It must match the region configured for the entity
     * cache.
     */
    public static final String CACHE_REGION_NAME = "blLocationElements";

    public static final String QUERY_CACHE_REGION_NAME = "blLocationQueryElements";

    /**
     * Unique identifier for this Location
     */
    Long getId();

    /**
     * Sets the unique identifier for this Location
     *
     * @param id
     */
    void setId(Long id);

    /**
     * Descriptive name for this location
     */
    String getName();

    /**
     * Sets the name for this Location
     */
    void setName(String name);


    /**
     * Specifies the Fulfillment Type of this location
     */
    FulfillmentType getFulfillmentType();

    /**
     * Sets the FulfillmentType of this location
     * @param type
     */
    void setFulfillmentType(String type);

    /**
     * External Id is typically used to retrieve Locations from an external system.
     * <p>It is recommended that BLC Locations be created independently from locations defined in other systems</p>
     * <p>The BLC location is safer and something like the external id can be used to sync the two sources at
     * various points such as create and/or update.</p>
     */
    String getExternalId();


    /**
     * Sets the external id for this Location
     *
     * @param externalId
     */
    void setExternalId(String externalId);

    /**
     * Location where the products picked up at this Location  should be returned, if
     * any
     */
    Location getReturnLocation();

    /**
     * Sets the return location for this Location
     *
     * @param location
     */
    void setReturnLocation(Location location);

    /**
     * the concatenated address.
     */
    String getFullAddress();

    /**
     * Returns the custom type that describes this location
     */
    String getCustomType();

    /**
     * Custom type to set for this Location
     *
     * @param type
     */
    void setCustomType(String type);

    /**
     * Specifies the Taxonomy for this location
     */
    String getCustomTaxonomy();

    /**
     * Sets the Taxonomy for this location
     *
     * @param taxonomy
     */
    void setCustomTaxonomy(String taxonomy);

    /**
     * This can be used to denote that this location's inventory levels should
     * always be used and preferred over any other location.
     * <p>
     * This can also be used to denote that a location should always be checked
     * for inventory levels, regardless of whether it is denoted as 'always-used'
     * in the cart operation.
     * </p>
     */
    Boolean isAutomaticInventory();

    /**
     * Sets the automatic inventory flag for the location
     *
     * @param isAutomaticInventory
     */
    void setAutomaticInventory(Boolean isAutomaticInventory);

    /**
     * Retrieves the full Address object for this location
     */
    Address getAddress();

    /**
     * Sets the {@link Address} for this location
     *
     * @param address
     */
    void setAddress(Address address);

    /**
     * Retrieves the full Phone object for this location
     */
    Phone getPhone();

    /**
     * Sets the {@link Phone} for this location
     *
     * @param phone
     */
    void setPhone(Phone phone);

    /**
     * Gets the Phone number associated with this location
     */
    String getPhoneNumber();

    /**
     * Retrieves an optional mapping of location attribute objects
     */
    Map<String, LocationAttribute> getLocationAttributes();

    /**
     * Sets a map of location attributes for the location instance
     *
     * @param locationAttributes
     */
    void setLocationAttributes(Map<String, LocationAttribute> locationAttributes);

    /**
     * Retrieves the location xref entities for this location. LocationXref
     * indicates inheritance from other locations.
     */
    List<LocationXref> getLocationXrefs();

    /**
     * Sets the location Xrefs for this location
     *
     * @param xrefs
     */
    void setLocationXrefs(List<LocationXref> xrefs);

    /**
     * Retrieves the {@link SharedLocation} for this location
     */
    SharedLocation getSharedLocation();

    /**
     * Sets a {@link SharedLocation} for this location
     *
     * @param sharedLocation
     */
    void setSharedLocation(SharedLocation sharedLocation);

    /**
     * @return the inventory levels for this location
     */
    List<Inventory> getInventories();

    /**
     * Set the inventory levels for this {@link Location}
     *
     * @param inventories
     */
    void setInventories(List<Inventory> inventories);

    /**
     * Transient Field Used during location retrieval to determine child location poach behavior
     */
    List<Location> getChildLocations();

    /**
     * <p>Represents the list of fulfillment option/location cross references assigned to this {@link Location}</p>
     *
     * @return the list of fulfillment options for this location
     */
    List<FulfillmentOptionLocationXref> getFulfillmentOptionLocationXrefs();

    /**
     * Sets the list for assigned fulfillment option/location cross references for this {@link Location}
     *
     * @param crossRefs
     */
    void setFulfillmentOptionLocationXrefs(List<FulfillmentOptionLocationXref> crossRefs);
}
