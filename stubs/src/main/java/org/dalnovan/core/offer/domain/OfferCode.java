// Stand-in for the framework's class of the same name: a code that a customer enters for an offer.
package org.dalnovan.core.offer.domain;

public interface OfferCode {

    Offer getOffer();
}
