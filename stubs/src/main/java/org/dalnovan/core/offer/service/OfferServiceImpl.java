// Stand-in for the framework's class of the same name: the bean blOfferService.
package org.dalnovan.core.offer.service;

import java.util.Set;
import java.util.stream.Collectors;

import org.dalnovan.core.offer.domain.Adjustment;
import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.order.domain.Order;
import org.springframework.stereotype.Service;

@Service("blOfferService")
public class OfferServiceImpl implements OfferService {

    @Override
    public Set<Offer> getUniqueOffersFromOrder(final Order order) {
        return order.getFulfillmentGroups().stream().flatMap(group -> group.getFulfillmentGroupAdjustments().stream())
                .map(Adjustment::getOffer).collect(Collectors.toSet());
    }
}
