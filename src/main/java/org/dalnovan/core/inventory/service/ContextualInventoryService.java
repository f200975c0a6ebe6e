package org.dalnovan.core.inventory.service;

import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.Collection;
import java.util.Map;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.inventory.service.exception.InventoryUnavailableException;
import org.dalnovan.core.order.domain.Order;
import org.springframework.transaction.annotation.Transactional;

/**
 * Adds overloads that take an InventoryActivityState, so results can depend on the order's
 * fulfillment type and location, not just the SKU.
 */
public interface ContextualInventoryService extends InventoryService {

    public static final String ORDER_KEY = "ORDER";

    public static final String ROLLBACK_STATE_KEY = "ROLLBACK_STATE";

    /**
     * Get the stock availability of the given SKU
     */
    public Integer retrieveQuantityAvailable(Sku sku, InventoryActivityState<Order> contextualInfo);

    /**
     * Get the stock availability for each SKU
     *
     * @return a map of SKU's with each one having a corresponding RequestInventoryDTO
     */
    Map<Sku, RequestInventoryDTO> retrieveQuantitiesAvailable(Collection<Sku> skus, InventoryActivityState<Order> contextualInfo);

    /**
     * Query to see if we have enough inventory to sell this sku.
     */
     boolean isAvailable(Sku sku, int quantity, InventoryActivityState<Order> contextualInfo);

    /**
     * Reserve inventory for the passed in skus.
     */
    void reserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo)
            throws InventoryUnavailableException;

    /**
     * 주어진 SKU 목록을 기반으로 재고 예약을 취소함
     */
    void cancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities,
                                InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

    /**
     * 주어진 SKU 목록을 기반으로 재고 수량을 증가시킴 재고가 전용이 될 수도 있는 이행 옵션을 고려함
     */
    void increaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

    /**
     * Lowers the stock of the given skus, as increaseInventoryQuantity raises it.
     */
    void decreaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

    /**
     * Rollback is declared for InventoryUnavailableException because Spring by default does not
     * roll back on checked exceptions. This is the only method here with a transaction declared.
     */
    @Transactional(value = "rcmTransactionManager", rollbackFor = { InventoryUnavailableException.class })
    void revertCancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities,
                                      InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException;

}
