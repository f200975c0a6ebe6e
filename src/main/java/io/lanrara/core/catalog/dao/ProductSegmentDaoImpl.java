/*
 * Implements the segment lookups with JPA: a primary-key find for the segment, and two Criteria
 * queries over the mapping entity that share one filter on the segment id. One query returns the
 * rows ordered by priority and the other returns their count. Both are marked cacheable in the
 * catalog query cache region, so repeated calls with the same arguments can be answered from the
 * Hibernate query cache.
 */
package io.lanrara.core.catalog.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.web.response.Paging;
import io.lanrara.core.catalog.domain.ProductSegment;
import io.lanrara.core.catalog.domain.ProductSegmentImpl;
import io.lanrara.core.catalog.domain.ProductSegmentProductXref;
import io.lanrara.core.catalog.domain.ProductSegmentProductXrefImpl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class ProductSegmentDaoImpl implements ProductSegmentDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public ProductSegment findProductSegmentById(final Long id) {
        return em.find(ProductSegmentImpl.class, id);
    }

    @Override
    public List<ProductSegmentProductXref> getMappingProducts(final Long segmentId, final Paging paging, final Long lastXrefId) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<ProductSegmentProductXref> criteria = builder.createQuery(ProductSegmentProductXref.class);
        final Root<ProductSegmentProductXrefImpl> root = criteria.from(ProductSegmentProductXrefImpl.class);
        criteria.select(root);

        // WHERE
        final List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.get("productSegment").get("id"), segmentId));

        // A null lastXrefId sets no lower bound; otherwise only mappings whose id is larger than
        // it are returned.
        if (lastXrefId != null) {
            restrictions.add(builder.greaterThan(root.get("id"), lastXrefId));
        }

        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));
        criteria.orderBy(builder.asc(root.get("priority")));

        final TypedQuery<ProductSegmentProductXref> query = em.createQuery(criteria);
        // The region comes from the ProductSegment interface, the same constant the count query
        // uses.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", ProductSegment.QUERY_CACHE_REGION_NAME);

        // Paging applies only when the page size is positive, and pages are numbered from 1: page
        // 3 with size 20 skips 40 rows and returns at most 20. Without paging, every matching row
        // is returned.
        if (paging != null && paging.getPageSize() > 0) {
            query.setFirstResult((paging.getPage() - 1) * paging.getPageSize());
            query.setMaxResults(paging.getPageSize());
        }
        return query.getResultList();
    }

    @Override
    public Integer getMappingProductTotalCount(Long segmentId) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        final Root<ProductSegmentProductXrefImpl> root = criteria.from(ProductSegmentProductXrefImpl.class);
        criteria.select(builder.count(root).as(Long.class));

        // WHERE
        final List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.get("productSegment").get("id"), segmentId));

        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        final TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", ProductSegment.QUERY_CACHE_REGION_NAME);

        final Long count = query.getSingleResult();
        // A null count becomes 0, and the long is narrowed with intValue(), which keeps only its
        // low 32 bits.
        return count == null ? 0 : count.intValue();
    }
}
