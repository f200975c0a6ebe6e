/*
 * Groups inventory items for one request and keeps addedQuantity as the sum of their quantities.
 * It starts at Integer.MAX_VALUE when built as always available.
 */
package io.lanrara.core.inventory.domain.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class RequestInventoryDTO implements Serializable {

	private List<InventoryItem> inventories = new ArrayList<>();
	private Integer addedQuantity = 0;

	public RequestInventoryDTO() {
	}

	public RequestInventoryDTO(boolean alwaysAvailable) {
		if (alwaysAvailable) {
			this.addedQuantity = Integer.MAX_VALUE;
		} else {
			this.addedQuantity = 0;
		}
	}

	/**
	 * Adds the item's quantity to the total, so items of 2 and 3 raise it by 5.
	 */
	public RequestInventoryDTO inventory(InventoryItem inventory) {
		if (inventories == null) {
			inventories = new ArrayList<>();
		}
		inventories.add(inventory);
		addedQuantity += inventory.getQuantity();
		return this;
	}
}
