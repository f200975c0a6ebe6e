// Stand-in for the framework's class of the same name: keeps the records of offer use.
package org.dalnovan.core.offer.service;

import org.dalnovan.core.offer.domain.OfferAudit;

public interface OfferAuditService {

    OfferAudit create();

    OfferAudit save(OfferAudit offerAudit);

    void delete(OfferAudit offerAudit);
}
