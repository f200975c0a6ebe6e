// Stand-in for the framework's class of the same name: applies the shipping offers of an order.
package org.dalnovan.core.offer.service;

import org.dalnovan.core.order.domain.Order;

public interface ShippingOfferService {

    void reviewOffers(Order order);
}
