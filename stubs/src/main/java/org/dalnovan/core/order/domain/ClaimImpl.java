// Stand-in for the framework's class of the same name: the claim entity.
package org.dalnovan.core.order.domain;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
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
public class ClaimImpl implements Claim {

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

    @Override
    public ClaimType getClaimType() {
        return ClaimType.getInstance(ClaimType.class, claimType);
    }

    public void setClaimType(final ClaimType claimType) {
        this.claimType = claimType == null ? null : claimType.getType();
    }
}
