// Stand-in for the framework's class of the same name: a customer's claim (cancel or return) on a checkout order.
package org.dalnovan.core.order.domain;

import java.io.Serializable;
import java.util.List;

import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.type.ClaimType;

public interface Claim extends Serializable {

    Long getId();

    ClaimType getClaimType();

    CheckoutOrder getCheckoutOrder();

    String getClaimNumber();

    List<ClaimItem> getClaimItems();

    List<BrokenOffer> getBrokenOffers();

    void setBrokenOffers(List<BrokenOffer> brokenOffers);

    Money getRefundAmount();

    void setRefundAmount(Money refundAmount);

    List<RefundPayment> getRefundPayments();

    void setRefundPayments(List<RefundPayment> refundPayments);

    /**
     * The fulfillment fee that the claim charges the customer.
     */
    Money getImputedFulfillmentFee();

    void setImputedFulfillmentFee(Money imputedFulfillmentFee);

    void setArchived(Boolean archived);

    /**
     * A copy that holds its own lists of items, broken offers and refund payments.
     */
    Claim clone();
}
