/*
 * JPA criteria-query repository for inventory alarms, backed by the injected
 * PlatformEntityManager. Customer listings use offset paging from a Paging object, and their count
 * query is built from the same restrictions, so the totals line up with the pages. SKU-based reads
 * consider only alarms whose sentAt is null and walk through them in ascending id batches keyed on
 * the last id seen. Each criteria query asks Hibernate to cache its results in the
 * blInventoryQueryElements region, and results are written back in bulk through a named update
 * query.
 */
package io.lanrara.core.inventory.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.QueryHelper;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.web.response.Paging;
import io.lanrara.core.inventory.domain.InventoryAlarm;
import io.lanrara.core.inventory.domain.InventoryAlarmImpl;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.core.catalog.domain.Sku;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class InventoryAlarmDaoImpl implements InventoryAlarmDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public InventoryAlarm create() {
        return em.create(InventoryAlarm.class);
    }

    @Override
    public InventoryAlarm findInventoryAlarmById(Long inventoryAlarmId) {
        return em.find(InventoryAlarmImpl.class, inventoryAlarmId);
    }

    @Override
    public List<InventoryAlarm> getInventoryAlarmsByCustomer(Customer customer, Paging paging) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<InventoryAlarm> criteria = builder.createQuery(InventoryAlarm.class);
        Root<InventoryAlarmImpl> root = criteria.from(InventoryAlarmImpl.class);

        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();

        // paging is dereferenced here without a null check, so callers must pass a Paging even
        // though addPaging accepts null; a null search condition hands null search fields to
        // QueryHelper.
        restrictions.add(builder.equal(root.get("customer"), customer));

        restrictions.addAll(QueryHelper.addSubQueryCondition(builder, root,
                paging.getSearchCondition() == null ? null : paging.getSearchCondition().getSearchFields()));


        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        // Descending id gives a fixed total order, which offset paging needs so that pages do not
        // overlap.
        criteria.orderBy(builder.desc(root.get("id")));

        TypedQuery<InventoryAlarm> query = em.createQuery(criteria);

        // Query-cache hints: Hibernate may answer the same query and parameters from the cached
        // result instead of the database.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");

        addPaging(query, paging);

        return query.getResultList();
    }

    @Override
    public Long getInventoryAlarmsCountByCustomer(Customer customer, Paging paging) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<InventoryAlarmImpl> root = criteria.from(InventoryAlarmImpl.class);

        criteria.select(builder.count(root));

        List<Predicate> restrictions = new ArrayList<>();

        // Same customer and search restrictions as the listing query, but without ordering or
        // paging, so the count is the total across all pages.
        restrictions.add(builder.equal(root.get("customer"), customer));

        restrictions.addAll(QueryHelper.addSubQueryCondition(builder, root,
                paging.getSearchCondition() == null ? null : paging.getSearchCondition().getSearchFields()));


        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery<Long> query = em.createQuery(criteria);

        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");


        return query.getSingleResult();
    }

    @Override
    public void persist(InventoryAlarm inventoryAlarm) {
        em.persist(inventoryAlarm);
    }

    @Override
    public void merge(InventoryAlarm inventoryAlarm) {
        em.merge(inventoryAlarm);
    }

    @Override
    public void remove(InventoryAlarm inventoryAlarm) {
        em.remove(inventoryAlarm);
    }

    @Override
    public InventoryAlarm findInventoryAlarmByCustomerAndSku(Customer customer, Long skuId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<InventoryAlarm> criteria = builder.createQuery(InventoryAlarm.class);
        Root<InventoryAlarmImpl> root = criteria.from(InventoryAlarmImpl.class);

        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();

        restrictions.add(builder.equal(root.get("customer"), customer));
        // Matches on the SKU id through a path, so the caller needs no Sku entity; sentAt is not
        // filtered, so an alarm is found whether or not it was already sent.
        restrictions.add(builder.equal(root.get("sku").get("id"), skuId));

        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery<InventoryAlarm> query = em.createQuery(criteria);

        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");

        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public Long getInventoryAlarmsCountBySku(Sku sku) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<InventoryAlarmImpl> root = criteria.from(InventoryAlarmImpl.class);

        criteria.select(builder.count(root));

        List<Predicate> restrictions = new ArrayList<>();

        restrictions.add(builder.equal(root.get("sku"), sku));
        // Only alarms not yet sent are counted, which matches the filter used by
        // getInventoryAlarmsBySku.
        restrictions.add(builder.isNull(root.get("sentAt")));

        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery<Long> query = em.createQuery(criteria);

        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");


        return query.getSingleResult();
    }

    @Override
    public List<InventoryAlarm> getInventoryAlarmsBySku(Sku sku, int pageSize, Long lastId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<InventoryAlarm> criteria = builder.createQuery(InventoryAlarm.class);
        Root<InventoryAlarmImpl> root = criteria.from(InventoryAlarmImpl.class);

        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();

        restrictions.add(builder.equal(root.get("sku"), sku));
        restrictions.add(builder.isNull(root.get("sentAt")));

        // Keyset paging: the caller passes null for the first batch and then the highest id of the
        // previous batch; with pageSize 100 and a first batch ending at id 250, the next call
        // returns unsent alarms with ids above 250.
        if (lastId != null) {
            restrictions.add(builder.gt(root.get("id").as(Long.class), lastId));
        }

        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        // Ascending id order is required so that lastId marks everything already returned.
        criteria.orderBy(builder.asc(root.get("id")));

        TypedQuery<InventoryAlarm> query = em.createQuery(criteria);

        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");

        return query.setMaxResults(pageSize).getResultList();
    }

    @Override
    public void updateInventoryAlarmResult(List<Long> alarmIds, Boolean result) {
        // Bulk JPQL update run through executeUpdate, which needs an active transaction and
        // bypasses the persistence context, so alarm entities already loaded keep their old
        // values.
        Query query = em.createNamedQuery("BC_INVENTORY_ALARM_RESULT");
        query.setParameter("sentAt", LocalDateTime.now());
        query.setParameter("success", result);
        query.setParameter("alarmIds", alarmIds);

        query.executeUpdate();
    }

    /**
     * Page is 1-based: page 3 with pageSize 20 skips 40 rows and returns at most 20. A null Paging
     * or a pageSize of zero or less leaves the query unbounded, and a page of 0 or less gives a
     * negative first result, which JPA rejects.
     */
    protected void addPaging(TypedQuery query, Paging paging) {
        if (paging != null) {
            // Apply result paging/caps
            if (paging.getPageSize() > 0) {
                query.setFirstResult((paging.getPage() - 1) * paging.getPageSize());
                query.setMaxResults(paging.getPageSize());
            }
        }
    }
}
