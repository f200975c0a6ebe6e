package io.lanrara.core.fulfillment.dao;

import io.lanrara.core.fulfillment.domain.DiscriminateFee;
import io.lanrara.core.fulfillment.domain.DiscriminatePostalCode;

public interface DiscriminateFeeDao {

    /**
     * The fee's row for the postal code, or null when the code is not listed for the fee.
     */
    DiscriminatePostalCode findDiscriminatePostalCodeByPostalCode(DiscriminateFee fee, String postalCode);
}
