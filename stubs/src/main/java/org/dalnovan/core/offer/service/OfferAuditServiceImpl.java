// Stand-in for the framework's class of the same name: the bean blOfferAuditService, over JPA.
package org.dalnovan.core.offer.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.offer.domain.OfferAudit;
import org.dalnovan.core.offer.domain.OfferAuditImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blOfferAuditService")
public class OfferAuditServiceImpl implements OfferAuditService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    public OfferAudit create() {
        return new OfferAuditImpl();
    }

    @Override
    @Transactional("rcmTransactionManager")
    public OfferAudit save(final OfferAudit offerAudit) {
        return em.merge(offerAudit);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public void delete(final OfferAudit offerAudit) {
        em.remove(em.contains(offerAudit) ? offerAudit : em.merge(offerAudit));
    }
}
