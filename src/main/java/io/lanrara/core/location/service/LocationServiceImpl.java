/*
 * Implements the location lookups by passing each request to the injected LocationDao. Only the
 * shared-id query does work of its own, reducing the shared locations to their ids.
 */
package io.lanrara.core.location.service;

import io.lanrara.core.location.dao.LocationDao;
import io.lanrara.core.location.domain.Location;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blLocationService")
public class LocationServiceImpl implements LocationService {

    @Autowired
    protected LocationDao locationDao;

    @Override
    public Location findLocationById(Long locationId) {
        return locationDao.findLocationById(locationId);
    }

    @Override
    public Location findDefaultFulfillmentLocation() {
        return locationDao.findDefaultFulfillmentLocation();
    }

    @Override
    public List<Location> getSharedLocations(Long siteId) {
        return locationDao.getSharedLocations(siteId);
    }

    @Override
    public List<Long> getSharedLocationIds(Long siteId) {
        // Reuses getSharedLocations, so any override of that method also changes the ids returned
        // here.
        List<Location> sharedLocations = getSharedLocations(siteId);
        // An empty or null location list yields null, not an empty list, so callers must check for
        // null.
        if(CollectionUtils.isEmpty(sharedLocations)) {
            return null;
        }
        // Keeps the DAO's order, e.g. locations with ids 3 and 7 give [3, 7].
        return sharedLocations.stream().map(Location::getId).collect(Collectors.toList());
    }

    @Override
    public List<Location> getLocationsByFulfillmentType(FulfillmentType fulfillmentType) {
        return locationDao.getLocationsByFulfillmentType(fulfillmentType);
    }

    @Override
    public List<Location> getAutomaticInventoryLocations() {
        return locationDao.getAutomaticInventoryLocations();
    }
}
