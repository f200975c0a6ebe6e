// Stand-in for the framework's class of the same name: an offer that can be assigned to a customer.
package org.dalnovan.core.offer.domain;

public interface AssignableOffer {
}
