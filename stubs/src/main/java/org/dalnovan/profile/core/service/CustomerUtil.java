// Stand-in for the framework's class of the same name: the customer of the request being served, bound to the thread
// by the host.
package org.dalnovan.profile.core.service;

import org.dalnovan.profile.core.domain.Customer;

public final class CustomerUtil {

    private static final ThreadLocal<Customer> CUSTOMER = new ThreadLocal<>();

    private CustomerUtil() {
    }

    public static Customer getCustomer() {
        return CUSTOMER.get();
    }

    /**
     * True when the request's customer is a registered one.
     */
    public static boolean isCustomerRegistered() {
        final Customer customer = CUSTOMER.get();
        return customer != null && customer.isRegistered();
    }

    public static void setCustomer(final Customer customer) {
        CUSTOMER.set(customer);
    }
}
