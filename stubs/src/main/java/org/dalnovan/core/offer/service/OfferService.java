// Stand-in for the framework's class of the same name: reads the offers of orders.
package org.dalnovan.core.offer.service;

import java.util.Set;

import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.order.domain.Order;

public interface OfferService {

    /**
     * The offers that the order's adjustments apply.
     */
    Set<Offer> getUniqueOffersFromOrder(Order order);
}
