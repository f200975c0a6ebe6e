/*
 * Collects what is needed to register inventory rows: the creator ID, a sequence number, initial
 * and restrict quantities, and a map from each location to the SKUs to create there. The with- and
 * add-methods fill it by chaining, and the getters read counts, locations and SKU lists back,
 * treating a null map as empty.
 */
package io.lanrara.core.inventory.domain.dto;

import io.lanrara.core.location.domain.Location;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import org.dalnovan.core.catalog.domain.Sku;

@Getter
public class RegisterInventoryDTO implements Serializable {

	private static final String QUERY_INSERT = "INSERT INTO T_INVENTORY (INV_ID, LOCATION_ID, SKU_ID, " +
			"QUANTITY, RESTRICT_QUANTITY, CREATED_BY, CREATED_BY_USER, DATE_CREATED) VALUES ";

	protected Long createBy;
	protected int sequenceNumber;

	protected Map<Location, List<Sku>> target = new HashMap<>();

	protected int initialQuantity = 0;
	protected int restrictQuantity = 0;

	public RegisterInventoryDTO(Long createBy, int sequenceNumber) {
		this.createBy = createBy;
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Sums list sizes over all locations, so lists of 3 and 2 SKUs give 5, and a SKU under two
	 * locations counts twice.
	 */
	public int getAllCount() {
		if (target == null) {
			return 0;
		}
		int allCount = 0;
		for (List<Sku> value : target.values()) {
			allCount += value.size();
		}
		return allCount;
	}

	public List<Location> getTargetLocations() {
		if (target == null) {
			return new ArrayList<>();
		}
		return new ArrayList<>(target.keySet());
	}

	/**
	 * Returns the stored list itself, so changes to it alter the map; an absent location yields a
	 * new empty list.
	 */
	public List<Sku> getTargetSkuIds(Location location) {
		if (this.target != null && this.target.containsKey(location)) {
			return this.target.get(location);
		}
		return new ArrayList<>();
	}

	public RegisterInventoryDTO withTarget(Map<Location, List<Sku>> target) {
		this.target = target;
		return this;
	}

	public RegisterInventoryDTO addTarget(Location location, List<Sku> skus) {
		if (target == null) {
			target = new HashMap<>();
		}
		target.put(location, skus);
		return this;
	}

	public RegisterInventoryDTO withInitialQuantity(int initialQuantity) {
		this.initialQuantity = initialQuantity;
		return this;
	}

	public RegisterInventoryDTO withRestrictQuantity(int restrictQuantity) {
		this.restrictQuantity = restrictQuantity;
		return this;
	}

	public List<String> getQuery() {
		if (target == null) {
			throw new UnsupportedOperationException("There is no target to make query.");
		}
		return null;
	}

}
