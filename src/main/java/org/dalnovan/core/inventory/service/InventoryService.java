package org.dalnovan.core.inventory.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.dto.InventoryQueryDTO;
import io.lanrara.core.inventory.domain.dto.RegisterInventoryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.location.domain.Location;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.type.FulfillmentType;

/**
 * Context-free inventory operations keyed by SKU and location. ContextualInventoryService adds
 * overloads that take the order's activity state.
 */
public interface InventoryService {


    /**
     * Get the stock availability of the given SKU
     */
    public Integer retrieveQuantityAvailable(Sku sku);

    /**
     * Get the stock availability for each SKU
     *
     * @return a map of SKU's with each one having a corresponding RequestInventoryDTO
     */
    Map<Sku, RequestInventoryDTO> retrieveQuantitiesAvailable(Collection<Sku> skus);


    /**
     * Query to see if we have enough inventory to sell this sku.
     */
    public boolean isAvailable(Sku sku, int quantity);

    /**
     * 재고 상태에 관계없이 해당 재고가 사용 가능한지 확인합니다 . SKU 에 연결된 재고가 있고 '사용 가능' 여부에 관계없이 카트에 추가할 수 있지만 결제되지는 않습니다.
     *
     * @return false if there is no inventory for the given sku or if the sku is unavailable.
     */
    boolean checkBasicAvailablility(Sku sku);

    /**
     * SKU 와 위치가 통합된 전체 재고수를 조회
     */
    HashMap<Sku, RequestInventoryDTO> getSkuInventoryMap(Order order);

    /**
     * 재고 수량 추출
     *
     * @param includeReserved 예약된 수량을 포함할것인지 여부
     */
    Integer getTotalAvailableQuantity(@NotNull Long skuId, @Nullable List<Long> locationIds,
                                      @Nullable FulfillmentType fulfillmentType, boolean includeReserved);

    /**
     * Looks up the inventory record for one SKU at one location.
     */
    Inventory findInventory(Sku sku, Long locationId);

    /**
     * Returns the inventories that match the given query criteria.
     */
    List<Inventory> getInventories(InventoryQueryDTO inventoryQuery);

    /**
     * 재고 인벤토리 입출력(초기 등록, 수량 변경, 재고 증감) save
     */
    Inventory save(Inventory inventory);

    /**
     * 로케이션별 등록된 재고 갯수
     */
    Integer getInventoryCountFromLocation(Long locationId);

    /**
     * SKU 별 등록된 재고 갯수
     */
    Integer getInventoryCountFromSku(Long skuId);

    /**
     * 재고 상세의 예약된 수량
     */
    Integer getInventoryReserveCountFromInventory(Long inventoryId);

    /**
     * Looks up an inventory by its own id rather than by SKU and location.
     */
    Inventory findInventoryById(Long id);

    /**
     * 해당 로케이션 재고 등록된 상품 코드값들만 반환
     */
    List<Long> getRegisteredSkuIds(Location location);

    /**
     * 전달받은 상품들에 대해 해당 로케이션에 초기 재고 등록
     */
    ErrorDTO registerInventories(RegisterInventoryDTO registerInventoryDTO);

    /**
     * 등록된 재고중 최소코드값
     */
    int getMinimumInventoryId();

}
