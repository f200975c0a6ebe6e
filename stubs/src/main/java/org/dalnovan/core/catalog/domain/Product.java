// Stand-in for the framework's class of the same name: a catalog product.
package org.dalnovan.core.catalog.domain;

import java.io.Serializable;

import org.dalnovan.common.payment.PaymentType;

public interface Product extends Serializable {

    Long getId();

    Sku getDefaultSku();

    /**
     * The only payment type the product may be bought with, or null.
     */
    PaymentType getRestrictPaymentType();
}
