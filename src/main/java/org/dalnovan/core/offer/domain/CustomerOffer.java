/*
 * Declares the contract for a record that links one Customer to one Offer, carrying an id, an
 * assignable offer id and a forced flag, on top of EssentialEntity, SoftDelete and CatalogAware.
 * CustomerOfferImpl is the JPA entity that implements it.
 */
package org.dalnovan.core.offer.domain;

import io.lanrara.common.jpa.domain.template.CatalogAware;
import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import org.dalnovan.profile.core.domain.Customer;

/**
 * A CustomerOffer is an offer specifically targeted to a single Customer.
 */
public interface CustomerOffer extends EssentialEntity, SoftDelete, CatalogAware {

    @Override
    public Long getId();

    public void setId(Long id);

    public Customer getCustomer();

    public void setCustomer(Customer customer);

    public Offer getOffer();

    public void setOffer(Offer offer);

    public Long getAssignableOfferId();

    public void setAssignableOfferId(Long assignableOfferId);

    /**
     * Boxed Boolean, but the shown implementation returns false rather than null when nothing was
     * set.
     */
    public Boolean isForced();

    public void setForced(Boolean forced);

}
