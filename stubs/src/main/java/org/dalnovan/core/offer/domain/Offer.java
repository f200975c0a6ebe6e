// Stand-in for the framework's class of the same name: a promotion.
package org.dalnovan.core.offer.domain;

public interface Offer {
}
