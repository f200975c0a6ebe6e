package org.dalnovan.core.order.domain;

import io.lanrara.common.jpa.domain.template.EssentialEntity;
import io.lanrara.common.jpa.domain.template.SiteAware;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.core.fulfillment.domain.DiscriminateFeeXref;

import java.util.List;

import org.dalnovan.common.copy.MultiTenantCloneable;
import org.dalnovan.common.money.Money;
import org.dalnovan.core.order.domain.type.FulfillmentOptionType;
import org.dalnovan.core.order.service.type.FulfillmentType;

/**
 * A FulfillmentOption is an abstraction of an option for fulfilling a fulfillment group.
 * 
 * @see org.dalnovan.core.order.domain.FulfillmentGroup
 */
public interface FulfillmentOption extends EssentialEntity, MultiTenantCloneable<FulfillmentOption>, SiteAware, SoftDelete {

    public static final String ADMIN_CRITERIA = "ADMIN_CRITERIA_FULFILLMENT_OPTION";

    Long getId();

    void setId(Long id);

    String getName();

    void setName(String name);

    String getLongDescription();

    void setLongDescription(String longDescription);

    /**
     * Boxed Boolean: null is representable, so unboxing it needs a null check.
     */
    Boolean getUseFlatRates();

    void setUseFlatRates(Boolean useFlatRates);

    /**
     * Returns the delivery type of the fulfillment option.
     * 
     * @see org.dalnovan.core.order.service.type.FulfillmentType
     * @return the type of delivery
     */
    FulfillmentType getFulfillmentType();

    void setFulfillmentType(FulfillmentType fulfillmentType);

    void setTaxCode(String taxCode);

    /**
     * tax code 조회
     * 
     * @return
     */
    String getTaxCode();

    /**
     * 과세 여부 조회
     * 
     * @return
     */
    Boolean getTaxable();

    /**
     * 과세 여부 설정
     * 
     * @param taxable
     */
    void setTaxable(Boolean taxable);

    /**
     * 추가비용 맵핑
     * 
     * @return
     */
    List<DiscriminateFeeXref> getDiscriminateFeeXrefs();

    void setDiscriminateFeeXrefs(List<DiscriminateFeeXref> discriminateFeeXrefs);

    /**
     * 추가 배송비 존재 여부
     * 
     * @return
     */
    boolean hasDiscriminateFee();

    /**
     * 기본 배송비
     * 
     * @return
     */
    Money getPrice();

    /**
     * Base fee only; additional fees are mapped separately through the discriminate fee xrefs.
     */
    void setPrice(Money price);

    /**
     * Held apart from getFulfillmentType; the two use different enum types and are set
     * independently.
     */
    FulfillmentOptionType getFulfillmentOptionType();

    void setFulfillmentOptionType(FulfillmentOptionType fulfillmentOptionType);

    void setFulfillmentOptionType();
}
