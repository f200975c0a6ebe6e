/*
 * Computes a customer's order count and order-total sum with one private JPA Criteria query that
 * both read methods share. getAccumulatedOrderTotal runs it with no date range.
 * calculateAccumulatedOrder runs it once per AccumulatedPeriodType, each with that type's range,
 * and keys the results by type. Each query counts only submitted or claimed orders that are the
 * latest version, have a COMPLETED fulfillment group and a positive subtotal, and have no site or
 * one of the customer site's shared site ids.
 */
package io.lanrara.core.statistic.dao;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.core.statistic.service.dto.SimpleStatisticResultDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.profile.core.domain.AccumulatedOrder;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.service.type.AccumulatedPeriodType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class AccumulatedOrderDaoImpl implements AccumulatedOrderDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public AccumulatedOrder createAccumulatedOrder() {
        // Delegates to the entity manager's create for the AccumulatedOrder type.
        return em.create(AccumulatedOrder.class);
    }

    @Override
    public SimpleStatisticResultDTO getAccumulatedOrderTotal(Customer customer) {
        // A null period leaves out the submit-date filter, so this covers every matching order
        // regardless of date.
        return getSimpleStatisticResultDTO(customer, null);
    }

    @Override
    public Map<AccumulatedPeriodType, SimpleStatisticResultDTO> calculateAccumulatedOrder(Customer customer) {
        Map<AccumulatedPeriodType, SimpleStatisticResultDTO> returnMap = new HashMap<>();
        // Each period type runs its own query, so N types cost N database round trips unless the
        // query cache answers them.
        List<EnumType> accumulatedPeriodTypes = EnumType.getTypes(AccumulatedPeriodType.class);
        for (EnumType type : CollectionUtils.emptyIfNull(accumulatedPeriodTypes)) {
            // The cast throws ClassCastException at run time if an entry is not an
            // AccumulatedPeriodType.
            AccumulatedPeriodType periodType = (AccumulatedPeriodType) type;
            // The range comes from the period type's getRestrictDate called with null; its bounds
            // feed the submit-date filter.
            SimplePeriodDTO period = periodType.getRestrictDate(null);
            SimpleStatisticResultDTO dto = getSimpleStatisticResultDTO(customer, period);
            // A null result leaves that period out of the map, so callers must handle missing
            // keys.
            if (dto != null) {
                returnMap.put(periodType, dto);
            }
        }
        return returnMap;
    }

    private SimpleStatisticResultDTO getSimpleStatisticResultDTO(Customer customer, SimplePeriodDTO period) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<SimpleStatisticResultDTO> criteria = builder.createQuery(SimpleStatisticResultDTO.class);
        Root<OrderImpl> root = criteria.from(OrderImpl.class);
        // The selected values must match, in this order, a SimpleStatisticResultDTO constructor
        // taking an Integer count and the sum. SQL SUM over no matching rows yields null, so the
        // sum can be null while the count is 0.
        criteria.multiselect(
                builder.count(root.get("id")).as(Integer.class),
                builder.sum(root.get("total"))
        );

        // With no site or an empty share list, the else branch counts only orders that have no
        // site.
        List<Long> siteShareIds = customer.getSite() != null? customer.getSite().getSiteShareSiteIds() : null;

        List<Predicate> predicates = new ArrayList<>();

        predicates.add(builder.equal(root.get("customer").get("id"), customer.getId()));
        if (CollectionUtils.isNotEmpty(siteShareIds)) {
            predicates.add(builder.or(root.get("site").isNull(), root.get("site").get("id").in(siteShareIds)));
        } else {
            predicates.add(root.get("site").isNull());
        }

        List<String> orderStatuses = CollectionUtil.list(OrderStatusType.SUBMITTED.getType(), OrderStatusType.CLAIMED.getType());
        predicates.add(root.get("status").in(orderStatuses));
        // Orders whose latestVersionedOrder is null still count; only those explicitly marked
        // false are excluded.
        predicates.add(builder.or(
                builder.isNull(root.get("latestVersionedOrder")),
                builder.equal(root.get("latestVersionedOrder"), true)
        ));

        // An order matches once when it has a COMPLETED group, so orders without fulfillment
        // groups drop out.
        Subquery<Long> completedGroup = criteria.subquery(Long.class);
        Join fg = completedGroup.correlate(root).join("fulfillmentGroups");
        List<String> fgStatuses = CollectionUtil.list(FulfillmentGroupStatusType.COMPLETED.getType());
        predicates.add(builder.exists(completedGroup.select(fg.get("id")).where(builder.and(
                builder.isNotNull(fg.get("status")),
                fg.get("status").in(fgStatuses)
        ))));

        // Both bounds are inclusive, so an order submitted exactly at availableUntil is counted.
        if (period != null) {
            predicates.add(builder.and(
                    builder.greaterThanOrEqualTo(root.get("submitDate"), period.getAvailableAt()),
                    builder.lessThanOrEqualTo(root.get("submitDate"), period.getAvailableUntil())
            ));
        }
        // Orders with a subtotal of exactly 0 are excluded.
        predicates.add(builder.greaterThan(root.get("subTotal"), new BigDecimal("0")));

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));
        TypedQuery<SimpleStatisticResultDTO> query = em.createQuery(criteria);
        // Results go into the Hibernate query cache region query.OrderStatistic, so a repeat call
        // with the same customer and period can reuse them.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", "query.OrderStatistic");

        // The aggregate query's result list is reduced to one element through
        // CollectionUtil.getElement.
        return CollectionUtil.getElement(query.getResultList());
    }
}
