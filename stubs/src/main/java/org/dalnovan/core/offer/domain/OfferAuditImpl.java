// Stand-in for the framework's class of the same name: the offer audit entity.
package org.dalnovan.core.offer.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "T_OFFER_AUDIT")
@Getter
@Setter
public class OfferAuditImpl implements OfferAudit {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "OFFER_AUDIT_ID")
    protected Long id;

    @Column(name = "OFFER_ID")
    protected Long offerId;

    @Column(name = "ORDER_ID")
    protected Long orderId;

    /**
     * A removed audit: the use it records was given back.
     */
    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;
}
