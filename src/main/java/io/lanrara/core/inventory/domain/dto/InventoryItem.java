/*
 * Describes one inventory line (SKU, quantity, location and fulfillment data) as a nested builder:
 * it is created with the enclosing DTO, its setters chain on the item, and done() hands back that
 * DTO so building can continue on it.
 */
package io.lanrara.core.inventory.domain.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.Getter;
import lombok.ToString;
import org.dalnovan.core.order.service.type.FulfillmentType;

@ToString
@Getter
public class InventoryItem<T> {

	/**
	 * Keeps the back reference to the owning DTO out of JSON output and out of toString.
	 */
	@JsonIgnore
	@ToString.Exclude
	private T dto;
	private Long skuId;
	private int quantity;
	private Long locationId;
	private FulfillmentType fulfillmentType;
	private Long fulfillmentGroupItemId;
	private Long inventoryReserveId;
	private Long pickupLocationId;
	

	public InventoryItem(T dto) {
		this.dto = dto;
	}

	public InventoryItem skuId(Long skuId) {
		this.skuId = skuId;
		return this;
	}

	public InventoryItem quantity(int quantity) {
		this.quantity = quantity;
		return this;
	}

	public InventoryItem locationId(Long locationId) {
		this.locationId = locationId;
		return this;
	}

	public InventoryItem fulfillmentGroupItemId(Long fulfillmentGroupItemId) {
		this.fulfillmentGroupItemId = fulfillmentGroupItemId;
		return this;
	}

	public InventoryItem inventoryReserveId(Long inventoryReserveId) {
		this.inventoryReserveId = inventoryReserveId;
		return this;
	}
	
	public InventoryItem fulfillmentType(FulfillmentType fulfillmentType) {
		this.fulfillmentType = fulfillmentType;
		return this;
	}

	public InventoryItem pickupLocationId(Long pickupLocationId) {
		this.pickupLocationId = pickupLocationId;
		return this;
	}

	/**
	 * Returns the DTO given to the constructor, ending the item's chain and resuming the caller's.
	 */
	public T done() {
		return dto;
	}
	

}
