package io.lanrara.core.fulfillment.domain;

import java.io.Serializable;

/**
 * Links a fulfillment option to a regional extra fee.
 */
public interface DiscriminateFeeXref extends Serializable {
}
