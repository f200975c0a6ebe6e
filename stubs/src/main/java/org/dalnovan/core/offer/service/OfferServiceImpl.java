// Stand-in for the framework's class of the same name: the bean blOfferService.
package org.dalnovan.core.offer.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.offer.domain.Adjustment;
import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.offer.domain.OfferImpl;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blOfferService")
public class OfferServiceImpl implements OfferService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    public Set<Offer> getUniqueOffersFromOrder(final Order order) {
        return order.getFulfillmentGroups().stream().flatMap(group -> group.getFulfillmentGroupAdjustments().stream())
                .map(Adjustment::getOffer).collect(Collectors.toSet());
    }

    @Override
    public Offer findOfferById(final Long offerId) {
        return em.find(OfferImpl.class, offerId);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void archiveCustomerOfferIfNeeded(final Customer customer, final Offer offer) {
        em.createQuery("update CustomerOfferImpl c set c.archived = true where c.customer.id = :customerId and c.offer.id = :offerId"
                + " and (c.archived is null or c.archived = false)").setParameter("customerId", customer.getId())
                .setParameter("offerId", offer.getId()).executeUpdate();
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void restoreCustomerOfferIfNeeded(final Customer customer, final Offer offer) {
        em.createQuery("update CustomerOfferImpl c set c.archived = false where c.customer.id = :customerId and c.offer.id = :offerId"
                + " and c.archived = true").setParameter("customerId", customer.getId()).setParameter("offerId", offer.getId()).executeUpdate();
    }

    @Override
    @Transactional("rcmTransactionManager")
    public List<Long> removeOfferAudits(final Long orderId, final List<Long> offerIds) {
        if (offerIds.isEmpty()) {
            return new ArrayList<>();
        }
        final List<Long> auditIds = em.createQuery("select a.id from OfferAuditImpl a where a.orderId = :orderId and a.offerId in :offerIds"
                + " and (a.archived is null or a.archived = false)", Long.class).setParameter("orderId", orderId)
                .setParameter("offerIds", offerIds).getResultList();
        archiveOfferAudits(auditIds, true);
        return auditIds;
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void revertOfferAudits(final List<Long> offerAuditIds) {
        archiveOfferAudits(offerAuditIds, false);
    }

    protected void archiveOfferAudits(final List<Long> offerAuditIds, final boolean archived) {
        if (!offerAuditIds.isEmpty()) {
            em.createQuery("update OfferAuditImpl a set a.archived = :archived where a.id in :ids").setParameter("archived", archived)
                    .setParameter("ids", offerAuditIds).executeUpdate();
        }
    }
}
