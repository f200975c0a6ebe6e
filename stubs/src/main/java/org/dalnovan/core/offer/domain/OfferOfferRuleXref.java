// Stand-in for the framework's class of the same name: the link of an offer to one of its match rules.
package org.dalnovan.core.offer.domain;

public interface OfferOfferRuleXref {
}
