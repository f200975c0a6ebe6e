/*
 * Shared base for the allocator beans. It holds the injected inventory and location services for
 * subclasses and reports non-default unless a subclass overrides that. It also resolves the
 * default fulfillment location id on first use and caches it in a field once a lookup succeeds.
 */
package io.lanrara.core.inventory.service.provider;

import io.lanrara.core.location.domain.Location;
import io.lanrara.core.location.service.LocationService;

import org.dalnovan.core.inventory.service.InventoryService;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractInventoryAllocator implements InventoryAllocator {

    @Autowired
    protected InventoryService inventoryService;

    @Autowired
    protected LocationService locationService;

    protected Long defaultLocationId;

    @Override
    public boolean isDefault() {
        return false;
    }

    /**
     * Returns null while the location service finds no default location. A null result is not
     * cached, so each such call queries the service again.
     */
    protected Long getDefaultLocationId() {
        if (this.defaultLocationId == null) {
            Location location = this.locationService.findDefaultFulfillmentLocation();
            if(location != null) {
                this.setDefaultLocationId(location.getId());
            }
        }
        return this.defaultLocationId;
    }

    public void setDefaultLocationId(final Long defaultLocationId) {
        this.defaultLocationId = defaultLocationId;
    }
}
