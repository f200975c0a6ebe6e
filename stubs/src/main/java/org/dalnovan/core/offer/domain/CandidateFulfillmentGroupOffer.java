// Stand-in for the framework's class of the same name: an offer that a fulfillment group qualifies for.
package org.dalnovan.core.offer.domain;

public interface CandidateFulfillmentGroupOffer {
}
