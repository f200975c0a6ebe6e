package org.dalnovan.core.inventory.service;

import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.Collection;
import java.util.Map;

import org.dalnovan.common.extension.ExtensionHandler;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.catalog.domain.Product;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.exception.InventoryUnavailableException;
import org.dalnovan.core.order.domain.Order;

/**
 * 재고 서비스에서 사용할 확장 핸들러 <br/>
 * 스펙을 정의하는 기본 확장 핸들러이지만 구현 로직이 없기때문에 프로젝트에서 사용하는 핸들러에서 재정의해서 사용하는것을 권장
 */
public interface InventoryServiceExtensionHandler extends ExtensionHandler {

    /**
     * 주어진 SKU 의 수를 가져옴
     */
    ExtensionResultStatusType retrieveQuantitiesAvailable(Collection<Sku> skus,
            InventoryActivityState<Order> contextualInfo, ExtensionResultHolder<Map<Sku, RequestInventoryDTO>> result);

    /**
     * 재고 예약
     */
    ExtensionResultStatusType reserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities,
            InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

    /**
     * 재고 예약 취소
     */
    ExtensionResultStatusType cancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities,
        InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

    /**
     * 재고 증가 (재고 전용이 될 수 있는 이행 옵션을 고려)
     */
    ExtensionResultStatusType increaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities,
        InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

    /**
     * 재고 수량 감소 (재고 전용이 될 수 있는 이행 옵션을 고려) <br/>
     */
    ExtensionResultStatusType decreaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities,
        InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

    /**
     * 상품 번들 재고 확인
     */
    default void isProductBundleAvailable(Product productBundle, int quantity, ExtensionResultHolder<Boolean> holder) {

    }

    /**
     * 재고 예약 취소 복구
     */
    ExtensionResultStatusType revertCancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities,
                                                           InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;
}
