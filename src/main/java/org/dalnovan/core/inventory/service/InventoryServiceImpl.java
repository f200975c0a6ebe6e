/*
 * Answers inventory questions for SKUs and orders, and changes on-hand quantities when orders
 * reserve, cancel or revert stock. Each read or change of available quantity first goes to the
 * extension handler proxy. Only when that proxy reports NOT_HANDLED does the class fall back to
 * the quantity stored on the Sku itself, which it writes back through the catalog service.
 * Location-level inventory records are queried and registered through the DAO, and order lines
 * become per-location requests by way of their fulfillment group items. checkBasicAvailablility
 * gates most paths, so null, inactive or UNAVAILABLE SKUs are treated as having no stock.
 */
package org.dalnovan.core.inventory.service;

import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.core.inventory.dao.InventoryDao;
import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.dto.InventoryItem;
import io.lanrara.core.inventory.domain.dto.InventoryQueryDTO;
import io.lanrara.core.inventory.domain.dto.RegisterInventoryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;
import io.lanrara.core.location.domain.Location;
import io.lanrara.core.workflow.state.InventoryActivityState;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.service.CatalogService;
import org.dalnovan.core.inventory.service.exception.InventoryUnavailableException;
import org.dalnovan.core.inventory.service.type.InventoryType;
import org.dalnovan.core.order.domain.BundleOrderItem;
import org.dalnovan.core.order.domain.DiscreteOrderItem;
import org.dalnovan.core.order.domain.FulfillmentGroupItem;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.OrderItem;
import org.dalnovan.core.order.service.FulfillmentGroupService;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *
 * @see {@link InventoryService}
 * @see {@link org.dalnovan.core.inventory.service.InventoryServiceExtensionManager}
 * @see {@link org.dalnovan.core.inventory.service.InventoryServiceExtensionHandler}
 */

@Service("blInventoryService")
public class InventoryServiceImpl implements ContextualInventoryService {
    private static final Log LOG = LogFactory.getLog(InventoryServiceImpl.class);

    /**
     * Source for location-level Inventory records, counts and bulk registration; each method here
     * that touches those records passes its call straight to it.
     */
    @Autowired
    protected InventoryDao inventoryDao;

	/**
	 * Persists the Sku after its quantityAvailable is changed by the reserve, cancel and revert
	 * paths.
	 */
	@Autowired
	protected CatalogService catalogService;

    /**
     * Its proxy is cast to InventoryServiceExtensionHandler and consulted before each default
     * quantity calculation; the returned status decides whether the fallback code runs.
     */
    @Autowired
    protected InventoryServiceExtensionManager extensionManager;

    /**
     * Supplies the fulfillment group items whose location and quantity become the entries built in
     * getLocationalQuantity.
     */
    @Autowired
    protected FulfillmentGroupService fulfillmentGroupService;
	
	@Override
	public boolean checkBasicAvailablility(Sku sku) {
		// A null SKU, an inactive one, or one typed UNAVAILABLE fails. A null inventory type
		// passes, since equals is called on the constant.
		if (sku != null && sku.isActive() && !InventoryType.UNAVAILABLE.equals(sku.getInventoryType())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Integer retrieveQuantityAvailable(Sku sku) {
		return retrieveQuantityAvailable(sku, null);
	}
	
	@Override
	public Map<Sku, RequestInventoryDTO> retrieveQuantitiesAvailable(Collection<Sku> skus) {
		return retrieveQuantitiesAvailable(skus, null);
	}

	@Override
	public boolean isAvailable(Sku sku, int quantity) {
		return isAvailable(sku, quantity, null);
	}

	@Override
	public HashMap<Sku, RequestInventoryDTO> getSkuInventoryMap(Order order) {
		// Keyed by Sku, so the same SKU on several order lines collects all its location entries
		// in one request object.
		HashMap<Sku, RequestInventoryDTO> skuInventoryMap = new HashMap<>();
		for (OrderItem orderItem : CollectionUtils.emptyIfNull(order.getOrderItems())) {
			if (orderItem instanceof DiscreteOrderItem) {
                Sku sku = ((DiscreteOrderItem) orderItem).getSku();
                // Only CHECK_QUANTITY SKUs are collected; other types need no per-location count.
                if (InventoryType.CHECK_QUANTITY.equals(sku.getInventoryType())) {
					// The existing entry is passed in so new items are appended to it rather than
					// replacing it. For example, a SKU on two lines with fulfillment quantities 2
					// and 3 ends with one request holding both items.
					skuInventoryMap.put(sku, getLocationalQuantity(sku.getId(), orderItem, skuInventoryMap.get(sku)));
				}
			} else if (orderItem instanceof BundleOrderItem) {
				BundleOrderItem bundleItem = (BundleOrderItem) orderItem;
				// A bundle may track stock both for its own SKU and for each SKU inside it, so
				// both levels are added separately.
				if (InventoryType.CHECK_QUANTITY.equals(bundleItem.getSku().getInventoryType())) {
					skuInventoryMap.put(bundleItem.getSku(),
                            getLocationalQuantity(bundleItem.getSku().getId(), orderItem, skuInventoryMap.get(bundleItem.getSku())));
				}
				List<DiscreteOrderItem> discreteItems = bundleItem.getDiscreteOrderItems();
				for (DiscreteOrderItem discreteItem : discreteItems) {
					if (InventoryType.CHECK_QUANTITY.equals(discreteItem.getSku().getInventoryType())) {
                        skuInventoryMap.put(discreteItem.getSku(),
                                getLocationalQuantity(discreteItem.getSku().getId(), orderItem, skuInventoryMap.get(discreteItem.getSku())));
					}
				}

			}
		}
		return skuInventoryMap;
	}
	
	/**
	 * Builds or extends a request with one inventory item per fulfillment group item of the order
	 * line, carrying location, fulfillment type, SKU id, fulfillment group item id and quantity.
	 */
	private RequestInventoryDTO getLocationalQuantity(Long skuId, OrderItem orderItem, RequestInventoryDTO requestInventoryDTO) {
		if (requestInventoryDTO == null) {
			requestInventoryDTO = new RequestInventoryDTO();
		}
		List<FulfillmentGroupItem> fulfillmentGroupItems = fulfillmentGroupService.getFulfillmentGroupItemsForOrderItem(orderItem.getOrder(), orderItem);
		for (FulfillmentGroupItem fulfillmentGroupItem : fulfillmentGroupItems) {
			// Shipped groups draw from their locationId; any other fulfillment type uses the
			// pickup location instead.
			Long locationId = fulfillmentGroupItem.getFulfillmentGroup().getType().equals(FulfillmentType.PHYSICAL_SHIP) ?
					fulfillmentGroupItem.getFulfillmentGroup().getLocationId() : fulfillmentGroupItem.getFulfillmentGroup().getPickupLocationId();
            // The result of inventory(...) is reassigned so the loop keeps working on the object
            // it returns.
            requestInventoryDTO = requestInventoryDTO.inventory(new InventoryItem<>(requestInventoryDTO)
							.locationId(locationId)
							.fulfillmentType(fulfillmentGroupItem.getFulfillmentGroup().getType())
							.skuId(skuId)
							.fulfillmentGroupItemId(fulfillmentGroupItem.getId())
							.quantity(fulfillmentGroupItem.getQuantity()));
		}
		return requestInventoryDTO;
	}
	
	@Override
	public Integer getTotalAvailableQuantity(@NotNull Long skuId, @Nullable List<Long> locationIds, @Nullable FulfillmentType fulfillmentType, boolean singleLocationOnly) {
        // Queries live data (cacheable false) for one SKU, optionally narrowed to given locations
        // and one fulfillment type.
        InventoryQueryDTO dto = InventoryQueryDTO.builder()
				.locationIds(locationIds)
				.fulfillmentTypes(CollectionUtil.create(true, fulfillmentType))
				.skuIds(CollectionUtil.create(false, skuId))
				.cacheable(false)
				.build();
		List<Inventory> inventories = getInventories(dto);
		Integer availableQuantity = 0;
		if (CollectionUtils.isNotEmpty(inventories)) {
			// With singleLocationOnly only the first returned record counts; otherwise orderable
			// quantities are summed. Records of 3 and 5 give 3 or 8 respectively, and no records
			// give 0.
			if (singleLocationOnly) {
				availableQuantity = inventories.get(0).getOrderableQuantity();
            } else {
				for (Inventory inventory : inventories) {
					availableQuantity += inventory.getOrderableQuantity();
				}
			}
		}
		return availableQuantity;
	}

    @Override
    public Inventory findInventory(Sku sku, Long locationId) {
        // Offset 0 and limit 1 ask the DAO for at most one record for this SKU at this location.
        InventoryQueryDTO dto = InventoryQueryDTO.builder()
                .locationIds(CollectionUtil.list(locationId))
                .skuIds(CollectionUtil.list(sku.getId()))
                .offset(0)
                .limit(1)
                .build();
        return CollectionUtil.getElement(getInventories(dto));
    }

    @Override
    public List<Inventory> getInventories(InventoryQueryDTO dto) {
        return inventoryDao.getInventories(dto);
    }

    /**
     * Runs under rcmTransactionManager so the DAO write commits or rolls back as one unit.
     */
    @Transactional("rcmTransactionManager")
    @Override
    public Inventory save(Inventory inventory) {
        return inventoryDao.save(inventory);
    }

    @Override
    public Integer getInventoryCountFromLocation(Long locationId) {
        return inventoryDao.getInventoryCountFromLocation(locationId);
    }

    @Override
    public Integer getInventoryCountFromSku(Long skuId) {
        return inventoryDao.getInventoryCountFromSku(skuId);
    }

    @Override
    public Integer getInventoryReserveCountFromInventory(Long inventoryId) {
        return inventoryDao.getInventoryReserveCountFromInventory(inventoryId);
    }

    @Override
    public Inventory findInventoryById(Long inventoryId) {
        return inventoryDao.findInventoryById(inventoryId);
    }

    @Override
    public List<Long> getRegisteredSkuIds(Location location) {
        // Reads the location's id, so a null location throws before the DAO is called.
        return inventoryDao.getRegisteredSkuIds(location.getId());
    }

    @Transactional("rcmTransactionManager")
    @Override
    public ErrorDTO registerInventories(RegisterInventoryDTO dto) {
        // Errors are turned into a returned ErrorDTO with status 500 and the exception message
        // rather than thrown, and an ErrorDTO with nothing set means success. Because the
        // exception is caught here, the transactional proxy sees a normal return.
        try {
            inventoryDao.registerInventories(dto);
            return new ErrorDTO();
        } catch (Exception e) {
            return new ErrorDTO()
                    .withStatus(HttpStatus.INTERNAL_SERVER_ERROR.value())
                    .withMessage(e.getMessage());
        }
    }

    @Override
    public int getMinimumInventoryId() {
        return inventoryDao.getMinimumInventoryId();
    }

    @Override
	public Integer retrieveQuantityAvailable(Sku sku, InventoryActivityState<Order> context) {
		// Reuses the batch lookup for a single SKU, so extension handling applies here too.
		RequestInventoryDTO dto = retrieveQuantitiesAvailable(Arrays.asList(sku), context).get(sku);
        // A SKU missing from the result counts as 0.
        return (dto == null) ? 0 : dto.getAddedQuantity();
	}

	@Override
	public Map<Sku, RequestInventoryDTO> retrieveQuantitiesAvailable(Collection<Sku> skus, InventoryActivityState<Order> context) {
        // The handler fills this holder when it handles the request, and its result is then
        // returned as is.
        ExtensionResultHolder<Map<Sku, RequestInventoryDTO>> holder = new ExtensionResultHolder<>();
        ExtensionResultStatusType res = ((InventoryServiceExtensionHandler) extensionManager.getProxy()).retrieveQuantitiesAvailable(skus, context, holder);
		
		// In the fallback, each SKU in the input gets an entry, so callers can look any of them
		// up.
		if (ExtensionResultStatusType.NOT_HANDLED.equals(res)) {
			Map<Sku, RequestInventoryDTO> inventories = new HashMap<>();
			for (Sku sku : skus) {
				if (checkBasicAvailablility(sku)) {
					// A CHECK_QUANTITY SKU gets its stored quantity; with no quantity stored it gets
					// an empty entry, so retrieveQuantityAvailable reports 0 for it.
					if (InventoryType.CHECK_QUANTITY.equals(sku.getInventoryType())) {
						if (sku.getQuantityAvailable() == null) {
							inventories.put(sku, new RequestInventoryDTO());
						} else {
							RequestInventoryDTO available = new RequestInventoryDTO();
							inventories.put(sku, available.inventory(new InventoryItem<>(available)
									.skuId(sku.getId()).quantity(sku.getQuantityAvailable())));
						}
					} else if (sku.getInventoryType() == null || InventoryType.ALWAYS_AVAILABLE.equals(sku.getInventoryType())) {
						// A missing inventory type is treated like ALWAYS_AVAILABLE and gets the
						// request built with true instead of a counted item.
						inventories.put(sku, new RequestInventoryDTO(true));
					} else {
						inventories.put(sku, new RequestInventoryDTO());
					}
				} else {
					// SKUs failing the basic check get an empty request, the same as non-counted
					// types that are neither null nor ALWAYS_AVAILABLE.
					inventories.put(sku, new RequestInventoryDTO());
				}
			}
			return inventories;
		} else {
			return holder.getResult();
		}
	}
	
	@Override
	public boolean isAvailable(Sku sku, int quantity, InventoryActivityState<Order> context) {
		// Zero or negative requests are rejected outright; quantity 0 throws before the SKU is
		// looked at.
		if (quantity < 1) {
			throw new IllegalArgumentException("Quantity " + quantity + " is not valid. Must be greater than zero.");
		}
		if (checkBasicAvailablility(sku)) {
			// Only CHECK_QUANTITY SKUs are compared against a count, and other SKUs that pass the
			// basic check return true. Asking for 3 when 2 are available returns false.
			if (InventoryType.CHECK_QUANTITY.equals(sku.getInventoryType())) {
				Integer quantityAvailable = retrieveQuantityAvailable(sku, context);
				return (quantityAvailable != null && quantity <= quantityAvailable);
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Transactional(value = "rcmTransactionManager", rollbackFor = InventoryUnavailableException.class)
	@Override
	public void reserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
		// If the handler reserves the stock itself, nothing below runs and the Sku is left
		// untouched.
		ExtensionResultStatusType res = ((InventoryServiceExtensionHandler) extensionManager.getProxy()).reserveInventory(skuQuantities, contextualInfo);
		if (ExtensionResultStatusType.NOT_HANDLED.equals(res)) {
			for (Map.Entry<Sku, RequestInventoryDTO> entry : skuQuantities.entrySet()) {
				Sku sku = entry.getKey();
                // Each inventory item of a SKU's request is handled on its own, so a SKU split
                // over several locations is checked and decremented once per item.
                for (InventoryItem dto : entry.getValue().getInventories()) {
                    Integer quantity = dto.getQuantity();
                    if (quantity == null || quantity < 1) {
                        throw new IllegalArgumentException("Quantity " + quantity + " is not valid. Must be greater than zero and not null.");
                    }
                    if (checkBasicAvailablility(sku)) {
                        // For CHECK_QUANTITY SKUs the count is re-read for each item. When the
                        // extension leaves retrieval unhandled, that count is the Sku's own
                        // quantity, which the previous item already lowered, so several items draw
                        // down one running total.
                        if (InventoryType.CHECK_QUANTITY.equals(sku.getInventoryType())) {
                            //decrement the quantity on hand by the quantity
                            Integer inventoryAvailable = retrieveQuantityAvailable(sku, contextualInfo);
                            if (inventoryAvailable == null) {
                                //this sku doesn't track inventory
                                return;
                            }
                            // Throwing here rolls the transaction back, undoing SKUs already saved
                            // earlier in this call.
                            if (inventoryAvailable < quantity) {
                                throw new InventoryUnavailableException("There was not enough inventory to fulfill this request.", sku.getId(), quantity, inventoryAvailable);
                            }
                            // With 10 available and 4 requested, 6 is left and saved on the Sku.
                            int newInventory = inventoryAvailable - quantity;
                            sku.setQuantityAvailable(newInventory);
                            catalogService.saveSku(sku);
                        } else {
                            LOG.info("Not decrementing inventory as the Sku has been marked as always available");
                        }
                    } else {
                        // Inactive or UNAVAILABLE SKUs fail reservation with an available count of
                        // 0.
                        throw new InventoryUnavailableException("The Sku has been marked as unavailable", sku.getId(), quantity, 0);
                    }
                }
			}
		}
	}

	@Transactional(value = "rcmTransactionManager", rollbackFor = InventoryUnavailableException.class)
	@Override
	public void cancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
		// As in reserveInventory, a handled result skips the default increment entirely.
		ExtensionResultStatusType res = ((InventoryServiceExtensionHandler) extensionManager.getProxy()).cancelReserveInventory(skuQuantities, contextualInfo);
		if (ExtensionResultStatusType.NOT_HANDLED.equals(res)) {
			for (Map.Entry<Sku, RequestInventoryDTO> entry : skuQuantities.entrySet()) {
				Sku sku = entry.getKey();
				for (InventoryItem dto: entry.getValue().getInventories()) {
                    Integer quantity = dto.getQuantity();
                    if (quantity == null || quantity < 1) {
                        throw new IllegalArgumentException("Quantity " + quantity + " is not valid. Must be greater than zero and not null.");
                    }
                    // Unlike reservation, no basic availability check is made, so inactive SKUs
                    // still get their stock back.
                    if (InventoryType.CHECK_QUANTITY.equals(sku.getInventoryType())) {
                        //increment the quantity on hand by the quantity
                        Integer currentInventoryAvailable = retrieveQuantityAvailable(sku, contextualInfo);
                        if (currentInventoryAvailable == null) {
                            throw new IllegalArgumentException("The current inventory for this Sku is null");
                        }

                        // With 6 on hand and 4 cancelled, the Sku is saved with 10.
                        int newInventory = currentInventoryAvailable + quantity;
                        sku.setQuantityAvailable(newInventory);
                        catalogService.saveSku(sku);
                    } else {
                        LOG.info("Not incrementing inventory as the Sku has been marked as always available");
                    }
                }
            }
		}
	}

	@Transactional(value = "rcmTransactionManager", rollbackFor = InventoryUnavailableException.class)
	@Override
	public void revertCancelReserveInventory(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
		ExtensionResultStatusType res = ((InventoryServiceExtensionHandler) extensionManager.getProxy()).revertCancelReserveInventory(skuQuantities, contextualInfo);
		if (ExtensionResultStatusType.NOT_HANDLED.equals(res)) {
			for (Map.Entry<Sku, RequestInventoryDTO> entry : skuQuantities.entrySet()) {
				Sku sku = entry.getKey();
				for (InventoryItem dto: entry.getValue().getInventories()) {
                    Integer quantity = dto.getQuantity();
                    if (quantity == null || quantity < 1) {
                        throw new IllegalArgumentException("Quantity " + quantity + " is not valid. Must be greater than zero and not null.");
                    }
                    // This undoes the cancel path: the quantities it added back are taken off again,
                    // and a null current quantity throws instead of being skipped.
                    if (InventoryType.CHECK_QUANTITY.equals(sku.getInventoryType())) {
				        //decrement the quantity on hand by the quantity
				        Integer currentInventoryAvailable = retrieveQuantityAvailable(sku, contextualInfo);
				        if (currentInventoryAvailable == null) {
					        throw new IllegalArgumentException("The current inventory for this Sku is null");
				        }
					
				        // With 10 on hand and 4 to revert, the Sku is saved with 6.
				        int newInventory = currentInventoryAvailable - quantity;
				        sku.setQuantityAvailable(newInventory);
				        catalogService.saveSku(sku);
						
					} else {
						LOG.info("Not decrementing inventory as the Sku has been marked as always available");
					}
				}
			}
		}
	}

	/**
	 * Delegates wholly to the extension handler. Its status is ignored, and there is no default
	 * path here.
	 */
	@Override
	public void increaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
		((InventoryServiceExtensionHandler) extensionManager.getProxy()).increaseInventoryQuantity(skuQuantities, contextualInfo);
	}

	/**
	 * As in increaseInventoryQuantity, only the extension handler acts and its status is
	 * discarded.
	 */
	@Override
	public void decreaseInventoryQuantity(Map<Sku, RequestInventoryDTO> skuQuantities, InventoryActivityState<Order> contextualInfo) throws InventoryUnavailableException {
		((InventoryServiceExtensionHandler) extensionManager.getProxy()).decreaseInventoryQuantity(skuQuantities, contextualInfo);
	}
}
