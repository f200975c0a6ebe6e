// Stand-in for the framework's class of the same name: an order or cart.
package org.dalnovan.core.order.domain;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.offer.domain.OfferCode;
import org.dalnovan.core.order.service.call.ActivityMessageDTO;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.profile.core.domain.Customer;

public interface Order extends Serializable {

    Long getId();

    OrderStatusType getStatus();

    void setStatus(OrderStatusType status);

    List<OrderItem> getOrderItems();

    Customer getCustomer();

    /**
     * Set on a named order, such as a wishlist; blank on a cart.
     */
    String getOrderName();

    List<FulfillmentGroup> getFulfillmentGroups();

    BroadleafCurrency getCurrency();

    void setTotalFulfillmentCharges(Money totalFulfillmentCharges);

    void setTotalDiscriminatePrice(Money totalDiscriminatePrice);

    List<OfferCode> getAddedOfferCodes();

    void addOfferCode(OfferCode offerCode);

    String getOrderNumber();

    void setOrderNumber(String orderNumber);

    void setSubmitDate(LocalDateTime submitDate);

    /**
     * The orderer's name; not the name of a named order (getOrderName).
     */
    String getName();

    void setName(String name);

    List<OrderPayment> getPayments();

    /**
     * The total less the amounts of the order's active payments.
     */
    Money getTotalAfterAppliedPayments();

    /**
     * Messages that workflows left for this order while it is served; not stored.
     */
    List<ActivityMessageDTO> getActivityMessages();
}
