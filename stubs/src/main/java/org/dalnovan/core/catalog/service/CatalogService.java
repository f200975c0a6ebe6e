// Stand-in for the framework's class of the same name: reads and saves catalog entities.
package org.dalnovan.core.catalog.service;

import java.util.List;

import org.dalnovan.core.catalog.domain.Product;
import org.dalnovan.core.catalog.domain.Sku;

public interface CatalogService {

    List<Sku> findSkusByIds(List<Long> ids);

    Sku findSkuById(Long id);

    Product findProductById(Long id);

    Sku saveSku(Sku sku);
}
