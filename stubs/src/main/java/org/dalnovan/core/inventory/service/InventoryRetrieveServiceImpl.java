// Stand-in for the framework's class of the same name: the available quantity of each sku of a product, from the
// inventory service.
package org.dalnovan.core.inventory.service;

import io.lanrara.core.inventory.domain.dto.ProductInventoryDTO;
import io.lanrara.core.inventory.domain.dto.RequestInventoryDTO;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.catalog.domain.Sku;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("blInventoryRetrieveService")
public class InventoryRetrieveServiceImpl implements InventoryRetrieveService {

    @PersistenceContext
    protected EntityManager em;

    @Autowired
    protected InventoryService inventoryService;

    @Override
    public ProductInventoryDTO retrieveInventoryByProduct(final Long productId, final boolean cached) {
        final List<Sku> skus = em.createQuery("select s from SkuImpl s where s.product.id = :productId order by s.id", Sku.class)
                .setParameter("productId", productId).getResultList();
        final Map<Sku, RequestInventoryDTO> available = inventoryService.retrieveQuantitiesAvailable(skus);
        final ProductInventoryDTO dto = new ProductInventoryDTO(productId, cached);
        for (final Sku sku : skus) {
            dto.skuInventory(sku.getId(), available.get(sku));
        }
        return dto;
    }
}
