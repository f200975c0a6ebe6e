// Stand-in for the framework's class of the same name: a record that an offer was used.
package org.dalnovan.core.offer.domain;

import java.io.Serializable;

public interface OfferAudit extends Serializable {

    Long getOfferId();

    void setOfferId(Long offerId);

    void setOrderId(Long orderId);
}
