// Stand-in for the framework's class of the same name: the claim entity.
package org.dalnovan.core.order.domain;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.type.ClaimType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CLAIM")
@Getter
@Setter
public class ClaimImpl implements Claim, Cloneable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "CLAIM_ID")
    protected Long id;

    @Column(name = "CLAIM_TYPE")
    protected String claimType;

    @ManyToOne(targetEntity = CheckoutOrderImpl.class)
    @JoinColumn(name = "CHECKOUT_ORDER_ID")
    protected CheckoutOrder checkoutOrder;

    @Column(name = "SUBMIT_DATE")
    protected LocalDateTime submitDate;

    @Column(name = "REFUND_AMOUNT")
    protected Money refundAmount;

    @Column(name = "CLAIM_NUMBER")
    protected String claimNumber;

    @Column(name = "IMPUTED_FULFILLMENT_FEE")
    protected Money imputedFulfillmentFee;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @OneToMany(targetEntity = ClaimItemImpl.class, mappedBy = "claim", cascade = CascadeType.ALL)
    protected List<ClaimItem> claimItems = new ArrayList<>();

    @OneToMany(targetEntity = BrokenOfferImpl.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "CLAIM_ID")
    protected List<BrokenOffer> brokenOffers = new ArrayList<>();

    @OneToMany(targetEntity = RefundPaymentImpl.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "CLAIM_ID")
    protected List<RefundPayment> refundPayments = new ArrayList<>();

    @Override
    public ClaimType getClaimType() {
        return ClaimType.getInstance(ClaimType.class, claimType);
    }

    public void setClaimType(final ClaimType claimType) {
        this.claimType = claimType == null ? null : claimType.getType();
    }

    @Override
    public Claim clone() {
        try {
            final ClaimImpl copy = (ClaimImpl) super.clone();
            copy.claimItems = new ArrayList<>(claimItems);
            copy.brokenOffers = new ArrayList<>(brokenOffers);
            copy.refundPayments = new ArrayList<>(refundPayments);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
