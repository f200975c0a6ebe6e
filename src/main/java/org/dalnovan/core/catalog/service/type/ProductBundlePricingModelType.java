package org.dalnovan.core.catalog.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * Bundle pricing model. The order values 1 and 2 and the codes "ITEM_SUM" and "BUNDLE" identify
 * each constant, so changing them affects anything that stored or compared them.
 */
public class ProductBundlePricingModelType extends EnumType<ProductBundlePricingModelType> {

    /**
     * 각 번들 아이템 항목의 고유한 가격을 기반으로 모든 번들 아이템에 대한 가격 추가를 기반으로 계산된다. 번들에 상품옵션이 있는 경우,
     * Item Sum 제품 번들의 가격에는 상품 옵션 수정자의 가격도 포함된다.
     */
    public static final ProductBundlePricingModelType ITEM_SUM = new ProductBundlePricingModelType(1, "ITEM_SUM",
            "Item Sum");


    /**
     * 상품 번들 자체에 대한 가격을 기반으로 최종 가격을 결정하는 번들 가격 책정 모델
     */
    public static final ProductBundlePricingModelType BUNDLE = new ProductBundlePricingModelType(2, "BUNDLE",
            "Bundle");

    /**
     * Full form that also passes a description and a message key to EnumType.
     */
    public ProductBundlePricingModelType(int order, String type,
            String friendlyType, String description, String messageKey) {
        super(order, type, friendlyType, description, messageKey);
    }

    /**
     * Short form used by the constants above, with no description or message key.
     */
    public ProductBundlePricingModelType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }

}
