// Stand-in for the framework's class of the same name: the order entity.
package org.dalnovan.core.order.domain;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Transient;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.currency.domain.BroadleafCurrencyImpl;
import org.dalnovan.core.offer.domain.OfferCode;
import org.dalnovan.core.offer.domain.OfferCodeImpl;
import org.dalnovan.core.order.service.call.ActivityMessageDTO;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.OrderPaymentImpl;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ORDER")
public class OrderImpl implements Order {

    @Id
    @GeneratedValue
    @Column(name = "ORDER_ID")
    protected Long id;

    @Column(name = "ORDER_STATUS")
    protected String status;

    @Column(name = "IS_LATEST_VERSIONED")
    protected Boolean latestVersionedOrder;

    @ManyToOne(targetEntity = SiteImpl.class)
    @JoinColumn(name = "SITE_ID")
    protected Site site;

    @OneToMany(targetEntity = OrderItemImpl.class, mappedBy = "order")
    protected List<OrderItem> orderItems = new ArrayList<>();

    @ManyToOne(targetEntity = CustomerImpl.class)
    @JoinColumn(name = "CUSTOMER_ID")
    protected Customer customer;

    @Column(name = "ORDER_NAME")
    protected String orderName;

    @OneToMany(targetEntity = FulfillmentGroupImpl.class, mappedBy = "order")
    protected List<FulfillmentGroup> fulfillmentGroups = new ArrayList<>();

    @ManyToOne(targetEntity = BroadleafCurrencyImpl.class)
    @JoinColumn(name = "CURRENCY_CODE")
    protected BroadleafCurrency currency;

    @Column(name = "SUBMIT_DATE")
    protected LocalDateTime submitDate;

    /**
     * Decimal columns, not Money ones: the statistic criteria sum and compare them as BigDecimal.
     */
    @Column(name = "ORDER_SUBTOTAL", precision = 19, scale = 5)
    protected BigDecimal subTotal;

    @Column(name = "ORDER_TOTAL", precision = 19, scale = 5)
    protected BigDecimal total;

    @Column(name = "OFFER_AMOUNT")
    protected Money offerAmount;

    @Column(name = "TOTAL_FULFILLMENT_CHARGES")
    protected Money totalFulfillmentCharges;

    @Column(name = "TOTAL_DISCRIMINATE_PRICE")
    protected Money totalDiscriminatePrice;

    @ManyToMany(targetEntity = OfferCodeImpl.class)
    @JoinTable(name = "T_ORDER_OFFER_CODE_XREF", joinColumns = @JoinColumn(name = "ORDER_ID"),
            inverseJoinColumns = @JoinColumn(name = "OFFER_CODE_ID"))
    protected List<OfferCode> addedOfferCodes = new ArrayList<>();

    @Column(name = "TOTAL_TAX")
    protected Money totalTax;

    @Column(name = "ORDER_NUMBER")
    protected String orderNumber;

    @Column(name = "NAME")
    protected String name;

    @OneToMany(targetEntity = OrderPaymentImpl.class, mappedBy = "order")
    protected List<OrderPayment> payments = new ArrayList<>();

    @Transient
    protected List<ActivityMessageDTO> activityMessages = new ArrayList<>();

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public OrderStatusType getStatus() {
        return OrderStatusType.getInstance(OrderStatusType.class, status);
    }

    @Override
    public void setStatus(final OrderStatusType status) {
        this.status = status == null ? null : status.getType();
    }

    @Override
    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    @Override
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(final Customer customer) {
        this.customer = customer;
    }

    @Override
    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(final String orderName) {
        this.orderName = orderName;
    }

    @Override
    public List<FulfillmentGroup> getFulfillmentGroups() {
        return fulfillmentGroups;
    }

    @Override
    public BroadleafCurrency getCurrency() {
        return currency;
    }

    public Money getTotalFulfillmentCharges() {
        return totalFulfillmentCharges;
    }

    @Override
    public void setTotalFulfillmentCharges(final Money totalFulfillmentCharges) {
        this.totalFulfillmentCharges = totalFulfillmentCharges;
    }

    public Money getTotalDiscriminatePrice() {
        return totalDiscriminatePrice;
    }

    @Override
    public void setTotalDiscriminatePrice(final Money totalDiscriminatePrice) {
        this.totalDiscriminatePrice = totalDiscriminatePrice;
    }

    @Override
    public List<OfferCode> getAddedOfferCodes() {
        return addedOfferCodes;
    }

    @Override
    public void addOfferCode(final OfferCode offerCode) {
        addedOfferCodes.add(offerCode);
    }

    public void setLatestVersionedOrder(final Boolean latestVersionedOrder) {
        this.latestVersionedOrder = latestVersionedOrder;
    }

    public void setSite(final Site site) {
        this.site = site;
    }

    public void setSubmitDate(final LocalDateTime submitDate) {
        this.submitDate = submitDate;
    }

    public void setSubTotal(final Money subTotal) {
        this.subTotal = subTotal == null ? null : subTotal.getAmount();
    }

    public void setTotal(final Money total) {
        this.total = total == null ? null : total.getAmount();
    }

    public void setOfferAmount(final Money offerAmount) {
        this.offerAmount = offerAmount;
    }

    public void setTotalTax(final Money totalTax) {
        this.totalTax = totalTax;
    }

    public void setCurrency(final BroadleafCurrency currency) {
        this.currency = currency;
    }

    @Override
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(final String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public List<OrderPayment> getPayments() {
        return payments;
    }

    @Override
    public Money getTotalAfterAppliedPayments() {
        return (total == null ? Money.ZERO : new Money(total)).subtract(getActivePaymentTotal());
    }

    /**
     * The sum of the amounts of the order's active payments.
     */
    protected Money getActivePaymentTotal() {
        Money paid = Money.ZERO;
        for (final OrderPayment payment : payments) {
            if (payment.isActive() && payment.getAmount() != null) {
                paid = paid.add(payment.getAmount());
            }
        }
        return paid;
    }

    @Override
    public List<ActivityMessageDTO> getActivityMessages() {
        return activityMessages;
    }
}
