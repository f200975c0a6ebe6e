// Stand-in for the framework's class of the same name: saves customers.
package org.dalnovan.profile.core.service;

import org.dalnovan.profile.core.domain.Customer;

public interface CustomerService {

    /**
     * Saves the customer and returns the saved instance.
     */
    Customer saveCustomer(Customer customer);
}
