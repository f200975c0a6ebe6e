// Stand-in for the framework's class of the same name: the product entity.
package org.dalnovan.core.catalog.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.payment.PaymentType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_PRODUCT")
public class ProductImpl implements Product {

    @Id
    @GeneratedValue
    @Column(name = "PRODUCT_ID")
    protected Long id;

    @ManyToOne(targetEntity = SkuImpl.class)
    @JoinColumn(name = "DEFAULT_SKU_ID")
    protected Sku defaultSku;

    @Column(name = "RESTRICT_PAYMENT_TYPE")
    protected String restrictPaymentType;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Sku getDefaultSku() {
        return defaultSku;
    }

    public void setDefaultSku(final Sku defaultSku) {
        this.defaultSku = defaultSku;
    }

    @Override
    public PaymentType getRestrictPaymentType() {
        return PaymentType.getInstance(PaymentType.class, restrictPaymentType);
    }

    public void setRestrictPaymentType(final PaymentType restrictPaymentType) {
        this.restrictPaymentType = restrictPaymentType == null ? null : restrictPaymentType.getType();
    }
}
