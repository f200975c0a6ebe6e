// Stand-in for the framework's class of the same name: resolves the customer of the request being served, which the
// host binds to the thread through CustomerUtil.
package org.dalnovan.common.web;

import org.dalnovan.profile.core.service.CustomerUtil;

public class BroadleafRequestCustomerResolverImpl {

    private static final BroadleafRequestCustomerResolverImpl RESOLVER = new BroadleafRequestCustomerResolverImpl();

    public static BroadleafRequestCustomerResolverImpl getRequestCustomerResolver() {
        return RESOLVER;
    }

    public Object getCustomer() {
        return CustomerUtil.getCustomer();
    }
}
