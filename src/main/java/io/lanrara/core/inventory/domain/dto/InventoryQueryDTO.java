/*
 * Holds the filters for an inventory lookup: product, SKU, location and fulfillment-type lists,
 * quantity and reservation flags, and paging by limit, offset or last ID. It is built with
 * Lombok's builder or setters, then extended by the add-one methods, which append and return this.
 */
package io.lanrara.core.inventory.domain.dto;

import io.lanrara.core.location.domain.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.service.type.FulfillmentType;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class InventoryQueryDTO implements Serializable {

	/**
	 * Builder.Default keeps each list non-null when built through the builder, but the all-args
	 * constructor and setters can still leave one null.
	 */
	@Builder.Default
	List<Long> productIds = new ArrayList<>();
	@Builder.Default
	List<Long> skuIds = new ArrayList<>();
	@Builder.Default
	List<Long> locationIds = new ArrayList<>();
	@Builder.Default
	List<FulfillmentType> fulfillmentTypes = new ArrayList<>();
	boolean useQuantityLimit;
	Integer quantity;
	boolean isReservation;

	Integer limit;
	Integer offset;
	Long lastId;
	@Builder.Default
	boolean cacheable = false;

	/**
	 * Creates the list on demand before appending, so adding works even after null was set;
	 * duplicates are kept.
	 */
	public InventoryQueryDTO productId(Long productId) {
		if (productIds == null) {
			productIds = new ArrayList<>();
		}
		productIds.add(productId);
		return this;
	}

	public InventoryQueryDTO skuId(Long skuId) {
		if (skuIds == null) {
			skuIds = new ArrayList<>();
		}
		skuIds.add(skuId);
		return this;
	}

	public InventoryQueryDTO locationId(Long locationId) {
		if (locationIds == null) {
			locationIds = new ArrayList<>();
		}
		locationIds.add(locationId);
		return this;
	}

	public InventoryQueryDTO fulfillmentType(FulfillmentType fulfillmentType) {
		if (fulfillmentTypes == null) {
			fulfillmentTypes = new ArrayList<>();
		}
		fulfillmentTypes.add(fulfillmentType);
		return this;
	}

	public InventoryQueryDTO skuId(Sku sku) {
		return skuId(sku.getId());
	}

	public InventoryQueryDTO locationId(Location location) {
		return locationId(location.getId());
	}

}
