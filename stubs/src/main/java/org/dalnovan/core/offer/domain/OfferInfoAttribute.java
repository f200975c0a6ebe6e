// Stand-in for the framework's class of the same name: an extra attribute of offer information.
package org.dalnovan.core.offer.domain;

public interface OfferInfoAttribute {
}
