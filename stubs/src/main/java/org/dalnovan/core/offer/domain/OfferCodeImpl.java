// Stand-in for the framework's class of the same name: the offer code entity.
package org.dalnovan.core.offer.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_OFFER_CODE")
@Getter
@Setter
public class OfferCodeImpl implements OfferCode {

    @Id
    @GeneratedValue
    @Column(name = "OFFER_CODE_ID")
    protected Long id;

    @Column(name = "CODE")
    protected String code;

    @ManyToOne(targetEntity = OfferImpl.class, optional = false)
    @JoinColumn(name = "OFFER_ID")
    protected Offer offer;
}
