// Stand-in for the framework's class of the same name: a customer's claim (cancel or return) on a checkout order.
package org.dalnovan.core.order.domain;

import java.io.Serializable;

import org.dalnovan.core.order.domain.type.ClaimType;

public interface Claim extends Serializable {

    Long getId();

    ClaimType getClaimType();

    CheckoutOrder getCheckoutOrder();
}
