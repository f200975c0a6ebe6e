// Stand-in for the framework's class of the same name: the currency service bean blCurrencyService, over JPA.
package org.dalnovan.common.currency.service;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.springframework.stereotype.Service;

@Service("blCurrencyService")
public class BroadleafCurrencyServiceImpl implements BroadleafCurrencyService {

    @PersistenceContext
    protected EntityManager em;

    /**
     * The currency flagged as the store's default (the first by code if several are), or null.
     */
    @Override
    public BroadleafCurrency findDefaultBroadleafCurrency() {
        return em.createQuery("select c from BroadleafCurrencyImpl c where c.defaultFlag = :defaultFlag order by c.currencyCode",
                BroadleafCurrency.class).setParameter("defaultFlag", true).setMaxResults(1).getResultList().stream().findFirst().orElse(null);
    }
}
