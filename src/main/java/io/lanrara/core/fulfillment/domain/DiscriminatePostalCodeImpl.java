/*
 * Maps one postal code that is listed for a regional extra fee. Each row must name a fee and a
 * non-null code.
 */
package io.lanrara.core.fulfillment.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "T_DISCRIMINATE_POSTAL_CODE")
public class DiscriminatePostalCodeImpl implements DiscriminatePostalCode {

    @Id
    @GeneratedValue
    @Column(name = "POSTAL_CODE_ID")
    protected Long id;

    /**
     * This side owns the link behind the fee's postalCodes list. optional = false makes the fee
     * required on every row.
     */
    @ManyToOne(targetEntity = DiscriminateFeeImpl.class, optional = false)
    @JoinColumn(name = "DISCRIMINATE_FEE_ID")
    protected DiscriminateFee discriminateFee;

    @Column(name = "POSTAL_CODE", nullable = false)
    protected String postalCode;

    /**
     * The no-argument constructor that JPA needs to build instances when loading rows.
     */
    public DiscriminatePostalCodeImpl() {
    }

    public DiscriminatePostalCodeImpl(final DiscriminateFee discriminateFee, final String postalCode) {
        this.discriminateFee = discriminateFee;
        this.postalCode = postalCode;
    }
}
