/*
 * JPA repository for inventory alarm targets, each tied to a SKU and carrying a sent flag. Unsent
 * targets can be counted and read in ascending id batches, where the caller passes the last id of
 * the previous batch, and the processed ids are then flagged in one bulk named update. Each
 * criteria query is marked cacheable in the blInventoryQueryElements Hibernate region.
 */
package io.lanrara.core.inventory.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.core.inventory.domain.InventoryAlarmTarget;
import io.lanrara.core.inventory.domain.InventoryAlarmTargetImpl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class InventoryAlarmTargetDaoImpl implements InventoryAlarmTargetDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public InventoryAlarmTarget create() {
        return em.create(InventoryAlarmTarget.class);
    }

    @Override
    public void persist(InventoryAlarmTarget target) {
        em.persist(target);
    }

    @Override
    public void merge(InventoryAlarmTarget target) {
        em.merge(target);
    }

    @Override
    public void remove(InventoryAlarmTarget inventoryAlarmTarget) {
        em.remove(inventoryAlarmTarget);
    }

    @Override
    public Long getCountInventoryAlarmTarget() {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<InventoryAlarmTargetImpl> root = criteria.from(InventoryAlarmTargetImpl.class);
        criteria.select(builder.count(root));

        List<Predicate> restrictions = new ArrayList<>();
        // Counts only targets whose sent flag is false, the same set that getInventoryAlarmTargets
        // pages through.
        restrictions.add(builder.equal(root.get("sent"), false));
        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");
        return query.getSingleResult();

    }

    @Override
    public List<InventoryAlarmTarget> getInventoryAlarmTargets(int pageSize, Long lastId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<InventoryAlarmTarget> criteria = builder.createQuery(InventoryAlarmTarget.class);
        Root<InventoryAlarmTargetImpl> root = criteria.from(InventoryAlarmTargetImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        restrictions.add(builder.equal(root.get("sent"), false));

        // A null lastId starts from the lowest id; otherwise only later targets are returned, e.g.
        // lastId 500 with pageSize 50 yields up to 50 unsent targets with ids above 500.
        if(lastId != null) {
            restrictions.add(builder.gt(root.get("id").as(Long.class), lastId));
        }

        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));
        // Ascending id order keeps each batch after the previous one, so lastId marks everything
        // already read.
        criteria.orderBy(builder.asc(root.get("id")));

        TypedQuery<InventoryAlarmTarget> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");
        return query.setMaxResults(pageSize).getResultList();

    }

    @Override
    public void updateSuccessInventoryAlarmTarget(List<Long> targetIds) {
        // Bulk update through executeUpdate: it needs an active transaction, and it does not
        // refresh target entities already loaded in the persistence context.
        Query query = em.createNamedQuery("BC_INVENTORY_ALARM_TARGET_SUCCESS");
        query.setParameter("sent", true);
        query.setParameter("targetIds", targetIds);
        query.executeUpdate();
    }

    @Override
    public InventoryAlarmTarget findInventoryAlarmTargetBySku(Long skuId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<InventoryAlarmTarget> criteria = builder.createQuery(InventoryAlarmTarget.class);
        Root<InventoryAlarmTargetImpl> root = criteria.from(InventoryAlarmTargetImpl.class);
        criteria.select(root);

        List<Predicate> restrictions = new ArrayList<>();
        // There is no filter on the sent flag, so a target that was already sent is still returned
        // for its SKU.
        restrictions.add(builder.equal(root.get("sku").get("id"), skuId));

        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery<InventoryAlarmTarget> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "blInventoryQueryElements");
        return CollectionUtil.getElement(query.getResultList());
    }
}
