/*
 * Selects fulfillment groups of submitted orders for status tracking with JPA criteria queries,
 * and advances their status in bulk. The count and page queries share the predicates from
 * getTrackingTargetPredicates, so both apply the same status, site, date and latest-version rules.
 * Paging walks ids in ascending order from the last id seen. The filter query reapplies only the
 * status and submitted-order rules to a given id list. The update sets a new status on those ids
 * through a named query, and the queries carry Hibernate cacheable hints in the query.Order
 * region.
 */
package io.lanrara.core.fulfillment.dao;

import io.lanrara.common.jpa.PlatformEntityManager;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTracking;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class FulfillmentTrackingDaoImpl implements FulfillmentTrackingDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public Integer getTrackingTargetFulfillmentGroupCount(FulfillmentGroupStatusType status, List<Long> siteIds, LocalDateTime startDate, LocalDateTime endDate) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<FulfillmentGroupImpl> root = criteria.from(FulfillmentGroupImpl.class);
        criteria.select(builder.count(root));
        // An inner join on order, so groups with no order are never counted.
        Join order = root.join("order");
        // With checkLatest set to true, only orders whose latestVersionedOrder is null or true are
        // kept.
        List<Predicate> predicates = getTrackingTargetPredicates(status, siteIds, startDate, endDate, builder, root, order, true);
        criteria.where(predicates.toArray(new Predicate[predicates.size()]));
        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Order");
        Long count = query.getSingleResult();
        // The long count is narrowed with intValue, and a null result becomes 0.
        return count != null ? count.intValue() : 0;
    }

    @Override
    public List<FulfillmentGroup> getTrackingTargetFulfillmentGroups(FulfillmentGroupStatusType status, List<Long> siteIds, LocalDateTime startDate, LocalDateTime endDate, Integer maxRecords, Long lastFulfillmentGroupId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<FulfillmentGroup> criteria = builder.createQuery(FulfillmentGroup.class);
        Root<FulfillmentGroupImpl> root = criteria.from(FulfillmentGroupImpl.class);
        criteria.select(root);
        Join order = root.join("order");
        List<Predicate> predicates = getTrackingTargetPredicates(status, siteIds, startDate, endDate, builder, root, order, true);
        // Keyset paging: pass the largest id of the previous page. With maxRecords 100 and last id
        // 250, the next page holds up to 100 ids above 250; null starts from the lowest id.
        if (lastFulfillmentGroupId != null) {
            predicates.add(builder.greaterThan(root.get("id"), lastFulfillmentGroupId));
        }
        criteria.where(predicates.toArray(new Predicate[predicates.size()]));
        // Ascending id order is what lets the greater-than cursor move between pages without
        // skipping or repeating a group.
        criteria.orderBy(builder.asc(root.get("id")));
        TypedQuery<FulfillmentGroup> query = em.createQuery(criteria);
        // maxRecords is unboxed to int, so a null value throws NullPointerException.
        query.setMaxResults(maxRecords);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Order");
        return query.getResultList();
    }

    @Override
    public List<Long> getFilteredTrackingTargetFulfillmentGroupIds(List<Long> fgIds, FulfillmentGroupStatusType before) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<FulfillmentGroupImpl> root = criteria.from(FulfillmentGroupImpl.class);
        criteria.select(root.get("id"));
        Join order = root.join("order");
        // Only the before status and submitted-order rules apply here; there is no site, date or
        // latest-version filter.
        List<Predicate> predicates = getTrackingTargetPredicates(before, null, null, null, builder, root, order, false);
        // Restricts the result to the given ids, so it returns those fgIds still matching before.
        predicates.add(root.get("id").in(fgIds));
        criteria.where(predicates.toArray(new Predicate[predicates.size()]));
        TypedQuery<Long> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Order");
        return query.getResultList();
    }

    @Override
    public void updateTrackingTargetFulfillmentGroups(List<Long> filtered, FulfillmentGroupStatusType after) {
        Query query = em.createNamedQuery("BC_UPDATE_FULFILLMENT_GROUP_STATUS");
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.Order");
        // fgIds, statusChangedDate and status are the named query's parameters. The change date is
        // the current time of the call, and a null after passes a null status.
        query.setParameter("fgIds", filtered);
        query.setParameter("statusChangedDate", LocalDateTime.now());
        query.setParameter("status", after == null ? null : after.getType());
        query.executeUpdate();
    }

    @Override
    public void persist(FulfillmentGroupStatusTracking tracking) {
        em.persist(tracking);
    }

    @Override
    public FulfillmentGroupStatusTracking create() {
        return em.create(FulfillmentGroupStatusTracking.class);
    }

    /**
     * Builds the shared filter list. A null status matches groups whose status column is null
     * rather than dropping the status filter, and the order must always be SUBMITTED. Start and
     * end dates bound statusChangedDate inclusively and are skipped when null.
     */
    private List<Predicate> getTrackingTargetPredicates(FulfillmentGroupStatusType status, List<Long> siteIds, LocalDateTime startDate, LocalDateTime endDate, CriteriaBuilder builder, Root<FulfillmentGroupImpl> root, Join order, boolean checkLatest) {
        List<Predicate> predicates = new ArrayList<>();
        if (status == null) {
            predicates.add(builder.isNull(root.get("status")));
        } else {
            predicates.add(builder.equal(root.get("status"), status.getType()));
        }
        predicates.add(builder.equal(order.get("status"), OrderStatusType.SUBMITTED.getType()));
        if (startDate != null) {
            predicates.add(builder.greaterThanOrEqualTo(root.get("statusChangedDate"), startDate));
        }
        if (endDate != null) {
            predicates.add(builder.lessThanOrEqualTo(root.get("statusChangedDate"), endDate));
        }
        if (checkLatest) {
            predicates.add(builder.or(
                    builder.isNull(order.get("latestVersionedOrder")),
                    builder.equal(order.get("latestVersionedOrder"), true)));
        }
        // Null or empty siteIds adds no site filter. Otherwise siteIds [1, 2], for example, keeps
        // orders on site 1 or 2 plus orders with no site.
        if (CollectionUtils.isNotEmpty(siteIds)) {
            predicates.add(builder.or(
                    builder.isNull(order.get("site")),
                    order.get("site").get("id").in(siteIds)));
        }
        return predicates;
    }
}
