package io.lanrara.core.fulfillment.service;

import io.lanrara.core.fulfillment.domain.DiscriminateFee;
import io.lanrara.core.fulfillment.domain.DiscriminatePostalCode;

public interface DiscriminateFeeService {

    /**
     * The fee's row for the postal code, or null when the code is not listed for the fee.
     */
    DiscriminatePostalCode findDiscriminatePostalCodeByPostalCode(DiscriminateFee fee, String postalCode);
}
