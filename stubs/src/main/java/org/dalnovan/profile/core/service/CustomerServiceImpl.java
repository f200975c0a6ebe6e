// Stand-in for the framework's class of the same name: the customer service bean blCustomerService, over JPA.
package org.dalnovan.profile.core.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blCustomerService")
public class CustomerServiceImpl implements CustomerService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    @Transactional("rcmTransactionManager")
    public Customer saveCustomer(final Customer customer) {
        return em.merge(customer);
    }
}
