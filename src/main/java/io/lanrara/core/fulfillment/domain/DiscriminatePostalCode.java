package io.lanrara.core.fulfillment.domain;

import java.io.Serializable;

/**
 * A postal code that a regional extra fee applies to.
 */
public interface DiscriminatePostalCode extends Serializable {
}
