// Stand-in for the framework's class of the same name: the link of an offer to a rule that an item must meet to qualify for it.
package org.dalnovan.core.offer.domain;

public interface OfferQualifyingCriteriaXref {
}
