package io.lanrara.core.fulfillment.domain;

import java.io.Serializable;

/**
 * A regional extra fee, charged where a fulfillment group's postal code is listed for it.
 */
public interface DiscriminateFee extends Serializable {

    Long getId();
}
