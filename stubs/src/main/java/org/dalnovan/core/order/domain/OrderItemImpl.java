// Stand-in for the framework's class of the same name: the order item entity.
package org.dalnovan.core.order.domain;

import java.math.BigDecimal;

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

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_ORDER_ITEM")
@Getter
@Setter
public class OrderItemImpl implements OrderItem {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "ORDER_ITEM_ID")
    protected Long id;

    @ManyToOne(targetEntity = OrderImpl.class)
    @JoinColumn(name = "ORDER_ID")
    protected Order order;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "QUANTITY")
    protected int quantity;

    @Column(name = "CLONED_ID")
    protected Long clonedId;

    @Column(name = "IS_CANCELLABLE")
    protected boolean cancellable = true;

    @Column(name = "IS_RETURNABLE")
    protected boolean returnable = true;

    /**
     * Unit prices in decimal columns, not Money ones: the statistic queries multiply them by
     * quantities.
     */
    @Column(name = "RETAIL_PRICE", precision = 19, scale = 5)
    protected BigDecimal retailPrice;

    @Column(name = "SALE_PRICE", precision = 19, scale = 5)
    protected BigDecimal salePrice;

    public Money getRetailPrice() {
        return retailPrice == null ? null : new Money(retailPrice);
    }

    public void setRetailPrice(final Money retailPrice) {
        this.retailPrice = retailPrice == null ? null : retailPrice.getAmount();
    }

    public Money getSalePrice() {
        return salePrice == null ? null : new Money(salePrice);
    }

    public void setSalePrice(final Money salePrice) {
        this.salePrice = salePrice == null ? null : salePrice.getAmount();
    }
}
