// Stand-in for the framework's class of the same name: reads the offers of orders.
package org.dalnovan.core.offer.service;

import java.util.List;
import java.util.Set;

import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.profile.core.domain.Customer;

public interface OfferService {

    /**
     * The offers that the order's adjustments apply.
     */
    Set<Offer> getUniqueOffersFromOrder(Order order);

    /**
     * The offer, or null.
     */
    Offer findOfferById(Long offerId);

    /**
     * Archives the offers assigned to the customer that are not archived yet: the customer used them.
     */
    void archiveCustomerOfferIfNeeded(Customer customer, Offer offer);

    /**
     * Gives the customer back the offers assigned to them that were archived when used.
     */
    void restoreCustomerOfferIfNeeded(Customer customer, Offer offer);

    /**
     * Removes the order's audits of the offers, giving their use back; answers the removed audits' ids.
     */
    List<Long> removeOfferAudits(Long orderId, List<Long> offerIds);

    /**
     * Restores the removed audits.
     */
    void revertOfferAudits(List<Long> offerAuditIds);
}
