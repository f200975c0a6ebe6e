// Stand-in for the framework's class of the same name: the stock of a product's skus.
package org.dalnovan.core.inventory.service;

import io.lanrara.core.inventory.domain.dto.ProductInventoryDTO;

public interface InventoryRetrieveService {

    ProductInventoryDTO retrieveInventoryByProduct(Long productId, boolean cached);
}
