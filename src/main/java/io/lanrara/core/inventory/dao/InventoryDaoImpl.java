/*
 * Reads and writes inventory rows through the platform entity manager. getInventories builds a
 * criteria query from the query DTO, applying each filter only when it is set, then adds id
 * paging, caching, offset and limit. Counts and the minimum id come from named queries, and a null
 * result becomes 0. registerInventories inserts a batch of rows in a transaction of its own, while
 * other writes join the caller's transaction.
 */
package io.lanrara.core.inventory.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.core.inventory.domain.Inventory;
import io.lanrara.core.inventory.domain.InventoryImpl;
import io.lanrara.core.inventory.domain.dto.InventoryQueryDTO;
import io.lanrara.core.inventory.domain.dto.RegisterInventoryDTO;
import io.lanrara.core.location.domain.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class InventoryDaoImpl implements InventoryDao {

    @Autowired
    protected PlatformEntityManager em;

    /**
     * Rows by ascending id. A null or empty list in the query is no filter; the quantity is a
     * minimum orderable quantity only with useQuantityLimit.
     */
    @Override
    public List<Inventory> getInventories(final InventoryQueryDTO inventoryQuery) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<Inventory> criteria = builder.createQuery(Inventory.class);
        final Root<InventoryImpl> root = criteria.from(InventoryImpl.class);
        criteria.select(root);

        // criteria.where with several predicates joins them with AND. When the array is empty, the
        // query has no restriction and returns every row.
        final List<Predicate> predicates = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(inventoryQuery.getSkuIds())) {
            predicates.add(root.get("sku").get("id").in(inventoryQuery.getSkuIds()));
        }
        if (CollectionUtils.isNotEmpty(inventoryQuery.getProductIds())) {
            predicates.add(root.get("sku").get("product").get("id").in(inventoryQuery.getProductIds()));
        }
        if (CollectionUtils.isNotEmpty(inventoryQuery.getLocationIds())) {
            predicates.add(root.get("location").get("id").in(inventoryQuery.getLocationIds()));
        }
        if (CollectionUtils.isNotEmpty(inventoryQuery.getFulfillmentTypes())) {
            // The location column holds the type code, so each FulfillmentType is mapped to its
            // getType() string before the IN test.
            predicates.add(root.get("location").get("fulfillmentType").in(
                    inventoryQuery.getFulfillmentTypes().stream().map(FulfillmentType::getType).collect(Collectors.toList())));
        }
        // Requiring a quantity without useQuantityLimit, or the reverse, leaves stock unfiltered.
        if (inventoryQuery.isUseQuantityLimit() && inventoryQuery.getQuantity() != null) {
            // The orderable amount is computed in SQL as quantity minus restrictQuantity minus
            // reservedQuantity. For example, 10 - 2 - 3 = 5, so a required 5 matches and a
            // required 6 does not. There is no floor at 0 here, and a null in any of the three
            // columns makes the comparison fail.
            final Expression<Integer> orderable = builder.diff(builder.diff(root.<Integer>get("quantity"),
                    root.<Integer>get("restrictQuantity")), root.<Integer>get("reservedQuantity"));
            predicates.add(builder.ge(orderable, inventoryQuery.getQuantity()));
        }
        // With ascending id order, passing the last id seen fetches the next page. If an offset is
        // also given, it skips further rows beyond that id.
        if (inventoryQuery.getLastId() != null) {
            predicates.add(builder.gt(root.get("id"), inventoryQuery.getLastId()));
        }
        criteria.where(predicates.toArray(new Predicate[predicates.size()]));
        criteria.orderBy(builder.asc(root.get("id")));

        final TypedQuery<Inventory> query = em.createQuery(criteria);
        // Uses Hibernate's query cache in the blInventoryQueryElements region only when the DTO
        // asks for it.
        if (inventoryQuery.isCacheable()) {
            query.setHint("org.hibernate.cacheable", true);
            query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");
        }
        if (inventoryQuery.getOffset() != null) {
            query.setFirstResult(inventoryQuery.getOffset());
        }
        if (inventoryQuery.getLimit() != null) {
            query.setMaxResults(inventoryQuery.getLimit());
        }
        return query.getResultList();
    }

    @Override
    public Inventory save(final Inventory inventory) {
        // A null id means a new row, which is persisted and returned as the same instance.
        // Otherwise merge returns a managed copy, and callers must keep using the returned object.
        if (inventory.getId() == null) {
            em.persist(inventory);
            return inventory;
        }
        return em.merge(inventory);
    }

    @Override
    public Integer getInventoryCountFromLocation(final Long locationId) {
        return count("BC_COUNT_INVENTORY_FROM_LOCATION", "locationId", locationId);
    }

    @Override
    public Integer getInventoryCountFromSku(final Long skuId) {
        return count("BC_COUNT_INVENTORY_FROM_SKU", "skuId", skuId);
    }

    @Override
    public Integer getInventoryReserveCountFromInventory(final Long inventoryId) {
        return count("BC_COUNT_INVENTORY_RESERVE_FROM_INVENTORY", "inventoryId", inventoryId);
    }

    /**
     * Every named count query returns a Long. A null result becomes 0, and the value is narrowed
     * to int.
     */
    protected Integer count(final String queryName, final String parameter, final Long value) {
        final Long count = (Long) em.createNamedQuery(queryName).setParameter(parameter, value).getSingleResult();
        return count == null ? 0 : count.intValue();
    }

    @Override
    public Inventory findInventoryById(final Long inventoryId) {
        return em.find(InventoryImpl.class, inventoryId);
    }

    /**
     * Returns only the sku ids of the location's rows, in ascending inventory id order, so the
     * result is in insertion order for generated ids.
     */
    @Override
    public List<Long> getRegisteredSkuIds(final Long locationId) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();
        final CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        final Root<InventoryImpl> root = criteria.from(InventoryImpl.class);
        criteria.select(root.get("sku").get("id"));
        criteria.where(builder.equal(root.get("location").get("id"), locationId));
        criteria.orderBy(builder.asc(root.get("id")));
        return em.createQuery(criteria).getResultList();
    }

    /**
     * One row per target location and sku, with the DTO's quantities, in a transaction of its
     * own: a failure registers nothing and reaches the caller as an exception.
     */
    @Override
    @Transactional(value = "rcmTransactionManager", propagation = Propagation.REQUIRES_NEW)
    public void registerInventories(final RegisterInventoryDTO dto) {
        // Inserts one row for each location and each sku the DTO gives for that location. For
        // example, two locations with three skus each give six rows, all with the same initial and
        // restricted quantities.
        for (final Location location : dto.getTargetLocations()) {
            for (final Sku sku : dto.getTargetSkuIds(location)) {
                final InventoryImpl inventory = new InventoryImpl();
                inventory.setLocation(location);
                inventory.setSku(sku);
                inventory.setQuantity(dto.getInitialQuantity());
                inventory.setRestrictQuantity(dto.getRestrictQuantity());
                em.persist(inventory);
            }
        }
        // Flushing here makes insert errors surface inside this method, and the new transaction
        // then rolls back the whole batch.
        em.flush();
    }

    @Override
    public int getMinimumInventoryId() {
        // An empty table gives a null minimum, which is returned as 0.
        final Long minimum = (Long) em.createNamedQuery("BC_READ_MINIMUM_INVENTORY_ID").getSingleResult();
        return minimum == null ? 0 : minimum.intValue();
    }
}
