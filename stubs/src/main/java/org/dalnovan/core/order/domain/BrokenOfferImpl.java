// Stand-in for the framework's class of the same name: the broken offer entity.
package org.dalnovan.core.order.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.core.offer.domain.Offer;
import org.dalnovan.core.offer.domain.OfferImpl;
import org.dalnovan.core.offer.domain.OfferInfo;
import org.dalnovan.core.offer.domain.OfferInfoImpl;

@Entity
@Table(name = "T_BROKEN_OFFER")
@Getter
@Setter
public class BrokenOfferImpl implements BrokenOffer {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "BROKEN_OFFER_ID")
    protected Long id;

    @ManyToOne(targetEntity = OfferImpl.class)
    @JoinColumn(name = "OFFER_ID")
    protected Offer offer;

    /**
     * Whether the customer gets the offer's use back when the claim is made.
     */
    @Column(name = "ABLE_RESTORE")
    protected Boolean ableRestore;

    @Override
    public OfferInfo getOfferInfo() {
        final OfferInfoImpl info = new OfferInfoImpl();
        info.setOffer(offer);
        info.setAbleRestore(ableRestore);
        return info;
    }
}
