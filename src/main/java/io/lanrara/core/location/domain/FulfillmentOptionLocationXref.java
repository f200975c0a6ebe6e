package io.lanrara.core.location.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import org.dalnovan.core.order.domain.FulfillmentOption;

/**
 * Ties one fulfillment option to one location. The site scoping and soft delete come from the
 * extended templates.
 */
public interface FulfillmentOptionLocationXref extends EssentialEntity, SiteAware, SoftDelete {

    /**
     * The {@link FulfillmentOption} for which this {@link #getLocation()} can be
     * used to fulfill.
     *
     * @return fulfillmentOption - The fulfillment option.
     */
    FulfillmentOption getFulfillmentOption();

    /**
     * @param fulfillmentOption - The fulfillment option to set
     * @see #getFulfillmentOption()
     */
    void setFulfillmentOption(FulfillmentOption fulfillmentOption);

    /**
     * The {@link Location} for which this xref fulfills {@link #getFulfillmentOption()}.
     *
     * @return location - The location.
     */
    Location getLocation();

    /**
     * @param location - The location to set
     * @see #getLocation()
     */
    void setLocation(Location location);
}
