/*
 * Aggregates per-SKU RequestInventoryDTO entries for one product and adds each entry's added
 * quantity to a running total.
 */
package io.lanrara.core.inventory.domain.dto;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class ProductInventoryDTO implements Serializable {

	protected Long productId;
	protected boolean cached;
	protected int totalQuantity = 0;
	protected boolean outOfStock = false;

	protected Map<Long, RequestInventoryDTO> skuInventories = new HashMap<>();

	public ProductInventoryDTO(Long productId, boolean cached) {

		this.cached = cached;
		this.productId = productId;
	}

	public ProductInventoryDTO skuInventory(Long skuId, RequestInventoryDTO inventoryDTO) {
		if (skuInventories == null) {
			skuInventories = new HashMap<>();
		}
		skuInventories.put(skuId, inventoryDTO);
		totalQuantity += inventoryDTO.getAddedQuantity();
		return this;
	}

	/**
	 * Derived from the total, not the outOfStock field, so it is true only when entries summed to
	 * 0, such as two entries of 0.
	 */
	public boolean isOutOfStock() {
		return getTotalQuantity() == 0;
	}
}
