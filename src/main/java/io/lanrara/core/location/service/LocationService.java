/*
 * Declares read-only lookups of locations: by id, the default fulfillment location, those shared
 * with a site (or only their ids), and by fulfillment type or automatic inventory.
 */
package io.lanrara.core.location.service;

import io.lanrara.core.location.domain.Location;

import java.util.List;

import org.dalnovan.core.order.service.type.FulfillmentType;

public interface LocationService {

    Location findLocationById(Long locationId);

    Location findDefaultFulfillmentLocation();

    List<Location> getSharedLocations(Long siteId);

    List<Long> getSharedLocationIds(Long siteId);

    List<Location> getLocationsByFulfillmentType(FulfillmentType fulfillmentType);

    List<Location> getAutomaticInventoryLocations();
}
