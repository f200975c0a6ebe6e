// Stand-in for the framework's class of the same name: the bean blShippingOfferService. The host's offer engine is not
// rebuilt: the stand-in knows no shipping offers, so reviewing them leaves the order as it is.
package org.dalnovan.core.offer.service;

import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Service;

@Service("blShippingOfferService")
public class ShippingOfferServiceImpl implements ShippingOfferService {

    @Override
    public void reviewOffers(final Order order) {
        // No shipping offer to apply.
    }
}
