// Stand-in for the framework's class of the same name: the catalog service bean blCatalogService, over JPA.
package org.dalnovan.core.catalog.service;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.core.catalog.domain.Product;
import org.dalnovan.core.catalog.domain.ProductImpl;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.catalog.domain.SkuImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("blCatalogService")
public class CatalogServiceImpl implements CatalogService {

    @PersistenceContext
    protected EntityManager em;

    @Override
    public List<Sku> findSkusByIds(final List<Long> ids) {
        return em.createQuery("select s from SkuImpl s where s.id in (:ids)", Sku.class).setParameter("ids", ids).getResultList();
    }

    @Override
    public Sku findSkuById(final Long id) {
        return em.find(SkuImpl.class, id);
    }

    @Override
    public Product findProductById(final Long id) {
        return em.find(ProductImpl.class, id);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public Sku saveSku(final Sku sku) {
        return em.merge(sku);
    }
}
