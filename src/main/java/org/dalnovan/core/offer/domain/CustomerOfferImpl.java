/*
 * Maps a customer-to-offer link as a JPA entity in T_CUSTOMER_OFFER_XREF, with many-to-one joins
 * to CustomerImpl and OfferImpl and a composite index over the two join columns. JOINED
 * inheritance means a subclass entity keeps its extra columns in its own table, joined on the key.
 * Identity rests on the customer and offer pair: hashCode hashes only those two, and equals
 * compares them after ruling out two differing non-null ids. Accessors read and write the fields
 * directly, except isForced, which maps null to false.
 */
package org.dalnovan.core.offer.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.apache.commons.lang3.BooleanUtils;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;

/**
 * A CustomerOffer is an offer specifically targeted to a single Customer.
 */
@Entity
@Table(name = "T_CUSTOMER_OFFER_XREF", indexes = {
        @Index(name = "INDEX_CUSTOMER_OFFER_XREF_CUSTOMER_ID_OFFER_ID", columnList = "CUSTOMER_ID,OFFER_ID") })
@Inheritance(strategy = InheritanceType.JOINED)
public class CustomerOfferImpl implements CustomerOffer {

    public static final long serialVersionUID = 1L;

    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "CustomerOffer", columnName = "CUSTOMER_OFFER_ID")
    @GeneratedValue
    @Column(name = "CUSTOMER_OFFER_ID")
    protected Long id;

    // Required many-to-one (optional = false) resolved as CustomerImpl through CUSTOMER_ID, and
    // marked as an index field like offer below.
    @ManyToOne(targetEntity = CustomerImpl.class, optional = false)
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    protected Customer customer;

    @ManyToOne(targetEntity = OfferImpl.class, optional = false)
    @JoinColumn(name = "OFFER_ID")
    @IndexField
    protected Offer offer;

    // Stored as a bare id column rather than a relation, so JPA maps no join for it.
    @Column(name = "ASSIGNABLE_OFFER_ID")
    protected Long assignableOfferId;

    @Column(name = "FORCED")
    protected Boolean forced;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @Override
    public int hashCode() {
        // Only customer and offer feed the hash, matching equals, so two unsaved links with null
        // ids still hash alike; with both null the result is 31 * (31 * 1 + 0) + 0 = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((customer == null) ? 0 : customer.hashCode());
        result = prime * result + ((offer == null) ? 0 : offer.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // Accepts obj only when its class is this object's class or a subclass of it, which makes
        // the cast below succeed.
        if (!this.getClass().isAssignableFrom(obj.getClass())) {
            return false;
        }
        CustomerOfferImpl other = (CustomerOfferImpl) obj;
        // Two different ids are never equal; otherwise customer and offer decide, as they decide
        // the hash code.
        if (id != null && other.id != null && !id.equals(other.id)) {
            return false;
        }
        if (customer == null) {
            if (other.customer != null) {
                return false;
            }
        } else if (!customer.equals(other.customer)) {
            return false;
        }
        if (offer == null) {
            if (other.offer != null) {
                return false;
            }
        } else if (!offer.equals(other.offer)) {
            return false;
        }
        return true;
    }
    
    @Override
    public Boolean isForced() {
        // Null becomes false, so callers going through the interface never see null here.
        return BooleanUtils.toBooleanDefaultIfNull(forced, false);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    @Override
    public Offer getOffer() {
        return offer;
    }

    @Override
    public Long getAssignableOfferId() {
        return assignableOfferId;
    }

    // Unlike isForced, returns the raw column value, which may be null.
    public Boolean getForced() {
        return forced;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public void setOffer(final Offer offer) {
        this.offer = offer;
    }

    @Override
    public void setAssignableOfferId(final Long assignableOfferId) {
        this.assignableOfferId = assignableOfferId;
    }

    @Override
    public void setForced(final Boolean forced) {
        this.forced = forced;
    }

    // Stores the IS_ARCHIVED flag as given, null included.
    @Override
    public void setArchived(final Boolean archived) {
        this.archived = archived;
    }
    

}
