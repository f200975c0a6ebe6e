// Stand-in for the framework's class of the same name: a customer's review of a product.
package org.dalnovan.core.rating.domain;

import java.io.Serializable;

import org.dalnovan.profile.core.domain.Customer;

public interface ReviewDetail extends Serializable {

    Customer getCustomer();
}
