// Stand-in for the framework's class of the same name: an offer of the order that a claim breaks.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

import org.dalnovan.core.offer.domain.OfferInfo;

public interface BrokenOffer extends Serializable {

    OfferInfo getOfferInfo();
}
