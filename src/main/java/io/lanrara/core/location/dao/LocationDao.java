package io.lanrara.core.location.dao;

import io.lanrara.core.location.domain.Location;

import java.util.List;

import org.dalnovan.core.order.service.type.FulfillmentType;

/**
 * It is highly recommended that all location data queries are run through
 * this interface so that Location Data can be cached.
 *
 */
public interface LocationDao {

    /**
     * Retrieves a {@link Location} by ID
     *
     * @param locationId the id for the Location Instance you want to get
     */
    public Location findLocationById(Long locationId);

    /**
     * Retrives the default {@link Location} used for determining stock and fulfillment
     *
     * @return the default fulfillment Location
     */
    public Location findDefaultFulfillmentLocation();

    /**
     * Retrieves the {@link SharedLocation} references.
     *
     * @param siteId if provided returns the {@link SharedLocation} that are specific to the site or are global
     * @return the shared locations.
     */
    public List<Location> getSharedLocations(Long siteId);

    /**
     * Retrieves a list of {@link Location}s filtered by fulfillment type
     *
     * @param fulfillmentType the fullfillmentType to filter the locations by.
     * @return a list of locations that have been filtered by the supplied fulfillment type.
     */
    public List<Location> getLocationsByFulfillmentType(FulfillmentType fulfillmentType);

    /**
     * Returns the locations whose automaticInventory flag is true. Locations whose flag is false
     * or null are not included.
     */
    public List<Location> getAutomaticInventoryLocations();
}
