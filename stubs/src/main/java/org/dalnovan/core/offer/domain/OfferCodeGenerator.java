// Stand-in for the framework's class of the same name: generates offer codes.
package org.dalnovan.core.offer.domain;

public interface OfferCodeGenerator {
}
