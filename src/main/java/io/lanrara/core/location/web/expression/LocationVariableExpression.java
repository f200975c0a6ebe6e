/*
 * Exposes a location lookup under the name "location", turning a fulfillment type given as text
 * into the typed value the location service expects.
 */
package io.lanrara.core.location.web.expression;

import io.lanrara.core.location.domain.Location;
import io.lanrara.core.location.service.LocationService;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LocationVariableExpression implements BroadleafVariableExpression {

    @Autowired
    protected LocationService locationService;

    @Override
    public String getName() {
        return "location";
    }

    public List<Location> getLocationsByFulfillmentType(@NotNull String fulfillmentType) {
        // Upper-casing lets callers pass any case, so "shipping" is looked up as "SHIPPING".
        FulfillmentType type = FulfillmentType.getInstance(FulfillmentType.class, fulfillmentType.toUpperCase());
        if(type != null) {
            return locationService.getLocationsByFulfillmentType(type);
        }
        // An unrecognized type name returns null without querying.
        return null;
    }
}
