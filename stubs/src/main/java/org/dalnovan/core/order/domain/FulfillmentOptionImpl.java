// Stand-in for the framework's class of the same name: the fulfillment option entity.
package org.dalnovan.core.order.domain;

import io.lanrara.core.fulfillment.domain.DiscriminateFeeXref;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Getter;
import lombok.Setter;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.type.FulfillmentOptionType;
import org.dalnovan.core.order.service.type.FulfillmentType;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_FULFILLMENT_OPTION")
@Getter
@Setter
public class FulfillmentOptionImpl implements FulfillmentOption {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue
    @Column(name = "FULFILLMENT_OPTION_ID")
    protected Long id;

    @Column(name = "NAME")
    protected String name;

    @Column(name = "LONG_DESCRIPTION")
    protected String longDescription;

    @Column(name = "USE_FLAT_RATES")
    protected Boolean useFlatRates;

    @Column(name = "FULFILLMENT_TYPE")
    protected String fulfillmentType;

    @Column(name = "TAX_CODE")
    protected String taxCode;

    @Column(name = "TAXABLE")
    protected Boolean taxable;

    @Column(name = "PRICE")
    protected Money price;

    @Column(name = "FULFILLMENT_OPTION_TYPE")
    protected String fulfillmentOptionType;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    @Transient
    protected List<DiscriminateFeeXref> discriminateFeeXrefs = new ArrayList<>();

    @Override
    public FulfillmentType getFulfillmentType() {
        return FulfillmentType.getInstance(FulfillmentType.class, fulfillmentType);
    }

    @Override
    public void setFulfillmentType(final FulfillmentType fulfillmentType) {
        this.fulfillmentType = fulfillmentType == null ? null : fulfillmentType.getType();
    }

    @Override
    public boolean hasDiscriminateFee() {
        return !discriminateFeeXrefs.isEmpty();
    }

    @Override
    public FulfillmentOptionType getFulfillmentOptionType() {
        return FulfillmentOptionType.getInstance(FulfillmentOptionType.class, fulfillmentOptionType);
    }

    @Override
    public void setFulfillmentOptionType(final FulfillmentOptionType fulfillmentOptionType) {
        this.fulfillmentOptionType = fulfillmentOptionType == null ? null : fulfillmentOptionType.getType();
    }

    @Override
    public void setFulfillmentOptionType() {
        throw new UnsupportedOperationException("Not used by the module");
    }
}
