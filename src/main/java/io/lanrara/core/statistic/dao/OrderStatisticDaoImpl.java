/*
 * Runs the JPQL behind hourly order statistics. It keeps one lock row per hour, runs aggregate
 * queries over live orders, claims and fulfillment groups for gathering, and runs grouped sums
 * over stored summary rows for the views. Gathering starts with createOrderSummaryLock. The lock's
 * periodic keys then bind the PERIODIC_* parameters of each update sent to executeStatisticQuery
 * and of removeOrderSummaryLock. The gathering reads build a checkout-order sub-select whose
 * parameters go into one shared map, and that map is bound to each aggregate. The view reads all
 * go through summarize, which groups by as many period keys as the request's time period type asks
 * for.
 */
package io.lanrara.core.statistic.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.util.dto.SimplePeriodDTO;
import io.lanrara.core.statistic.domain.OrderStatistic;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.domain.OrderSummaryLockImpl;
import io.lanrara.core.statistic.service.dto.FulfilledItemDTO;
import io.lanrara.core.statistic.service.dto.OrderDeviceSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderPaymentSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryAmountDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.PopularOrderItemDTO;
import io.lanrara.core.statistic.service.dto.SimpleStatisticResultDTO;
import io.lanrara.core.statistic.service.dto.StatisticQueryContext;
import io.lanrara.core.statistic.service.dto.StatisticRequestDTO;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.persistence.Query;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Gathers an hour's figures from the checkout orders (submitted in the hour), their claims
 * (submitted in the hour) and their fulfillment groups (fulfilled in the hour), and reads the
 * gathered rows back as views. Hours run from availableAt, inclusive, to availableUntil, exclusive.
 */
@Repository
public class OrderStatisticDaoImpl implements OrderStatisticDao {

    /**
     * String.format fills in the alias, so the same four named parameters serve both the lock
     * table and the summary table. The keys match by string equality, so stored keys must be
     * written the way createOrderSummaryLock writes them, unpadded.
     */
    private static final String LOCK_KEYS = "%1$s.periodicYear = :PERIODIC_YEAR and %1$s.periodicMonth = :PERIODIC_MONTH"
            + " and %1$s.periodicDay = :PERIODIC_DAY and %1$s.periodicHour = :PERIODIC_HOUR";

    /**
     * Coarsest key first. summarize takes a prefix of this list, so a prefix of length two groups
     * by year and month only.
     */
    private static final List<String> PERIOD_KEYS = Arrays.asList("s.periodicYear", "s.periodicMonth", "s.periodicDay", "s.periodicHour");

    /**
     * Six sums in the order checkoutFigures reads them: count then total for checkouts, then for
     * cancels, then for returns.
     */
    private static final String CHECKOUT_FIGURES = "sum(s.checkoutCount), sum(s.checkoutTotal), sum(s.cancelledCount),"
            + " sum(s.cancelledTotal), sum(s.returnedCount), sum(s.returnedTotal)";

    @Autowired
    protected PlatformEntityManager em;

    /**
     * Locks the hour that ends at the current hour; throws when that hour is locked or gathered.
     */
    @Override
    public OrderSummaryLock createOrderSummaryLock() {
        // At 14:35 the keys read hour 14, so getAvailableDates gives 13:00 to 14:00 of the same
        // day. At 0:20 the keys read hour 0, which gives 23:00 to midnight of the day before.
        final LocalDateTime now = LocalDateTime.now();
        final OrderSummaryLock lock = new OrderSummaryLockImpl();
        lock.setPeriodicYear(String.valueOf(now.getYear()));
        lock.setPeriodicMonth(String.valueOf(now.getMonthValue()));
        lock.setPeriodicDay(String.valueOf(now.getDayOfMonth()));
        lock.setPeriodicHour(String.valueOf(now.getHour()));
        // This checks only the stored order summaries; a second lock of the same hour is refused
        // by the lock table's unique keys instead.
        if (isGatheredOrderSummary(lock)) {
            throw new IllegalStateException("The order summaries of " + lock.getAvailableDates().getAvailableAt() + " are gathered");
        }
        // Flushing forces the insert now, so a unique-key violation from another lock of the same
        // hour fails this call rather than a later commit.
        em.persist(lock);
        em.flush();
        return lock;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends OrderStatistic> T createOrderStatistic(final Class<? extends OrderStatistic> clazz) {
        // The cast is unchecked: the caller's T must be a type that instances of clazz are, or the
        // caller gets a ClassCastException at its assignment.
        return (T) em.create(clazz);
    }

    @Override
    public void executeStatisticQuery(final StatisticQueryContext context) {
        // The context's query must name all four PERIODIC_* parameters, because JPA rejects
        // binding a parameter that the query does not declare.
        bindLockKeys(em.createQuery(context.getQuery()), context.getLock()).executeUpdate();
    }

    @Override
    public void removeOrderSummaryLock(final OrderSummaryLock lock) {
        // Deletes by the periodic keys rather than by entity, so a lock instance that this entity
        // manager does not manage still removes its row.
        bindLockKeys(em.createQuery("delete from OrderSummaryLockImpl l where " + String.format(LOCK_KEYS, "l")), lock).executeUpdate();
    }

    @Override
    public <T> T create(final Class<T> type) {
        return em.create(type);
    }

    @Override
    public <T> void save(final T entity) {
        em.persist(entity);
    }

    @Override
    public List<PopularOrderItemDTO> getPopularOrderItemFromOrders(final Site site, final SimplePeriodDTO simplePeriodDTO) {
        throw new UnsupportedOperationException("No provider gathers popular order items");
    }

    @Override
    public List<PopularOrderItemDTO> getPopularOrderItems(final StatisticRequestDTO requestDTO) {
        throw new UnsupportedOperationException("No provider reads popular order items");
    }

    /**
     * The lock is not read: the period holds its hour.
     */
    @Override
    public OrderSummaryAmountDTO getCheckoutStatistic(final Site site, final OrderSummaryLock lock, final SimplePeriodDTO period,
            final String paymentType, final String deviceType) {
        // One map serves all three aggregates. Each one embeds the same sub-select, so every
        // parameter in the map appears in every query.
        final Map<String, Object> parameters = new HashMap<>();
        final String orders = checkoutOrders(site, period, paymentType, deviceType, parameters);
        final Object[] order = aggregate("select count(x), sum(x.total), sum(x.subTotal), sum(x.offerAmount),"
                + " sum(x.totalFulfillmentCharges), sum(x.totalTax) from OrderImpl x where x.id in (" + orders + ")", parameters);
        final Object[] item = aggregate("select sum(x.orderItem.retailPrice * x.quantity), sum(x.orderItem.salePrice * x.quantity)"
                + " from FulfillmentGroupItemImpl x where x.fulfillmentGroup.order.id in (" + orders + ")", parameters);
        final Object[] fulfillment = aggregate("select sum(x.retailFulfillmentPrice), sum(x.saleFulfillmentPrice)"
                + " from FulfillmentGroupImpl x where x.order.id in (" + orders + ")", parameters);
        // Arguments follow the DTO's field order: order total and subtotal, item retail and sale
        // sums, offer, fulfillment charges, fulfillment group retail and sale prices, then tax. An
        // hour with no orders yields count zero and zero amounts.
        return new OrderSummaryAmountDTO(count(order[0]), amount(order[1]), amount(order[2]), amount(item[0]), amount(item[1]),
                amount(order[3]), amount(order[4]), amount(fulfillment[0]), amount(fulfillment[1]), amount(order[5]));
    }

    /**
     * Claims of the given type submitted in the period, on the site's checkout orders of any date.
     * The lock is not read: the period holds its hour.
     */
    @Override
    public SimpleStatisticResultDTO getClaimStatistic(final ClaimType claimType, final Site site, final OrderSummaryLock lock,
            final SimplePeriodDTO period, final String paymentType, final String deviceType) {
        final Map<String, Object> parameters = new HashMap<>();
        final String orders = checkoutOrders(site, null, paymentType, deviceType, parameters);
        parameters.put("claimType", claimType.getType());
        // The bounds are half-open like the other hour queries: a claim submitted exactly at
        // availableUntil falls in the next hour.
        parameters.put("claimAt", period.getAvailableAt());
        parameters.put("claimUntil", period.getAvailableUntil());
        final Object[] claim = aggregate("select count(x), sum(x.refundAmount) from ClaimImpl x where x.claimType = :claimType"
                + " and x.submitDate >= :claimAt and x.submitDate < :claimUntil and x.checkoutOrder.id in (" + orders + ")", parameters);
        return new SimpleStatisticResultDTO(count(claim[0]), amount(claim[1]));
    }

    @Override
    public List<OrderSummaryResultDTO> getOrderSummaries(final StatisticRequestDTO requestDTO) {
        // There is no type attribute, so the rows carry only period keys and the six sums, and
        // they are read from offset 0.
        return summarize("OrderSummaryImpl", CHECKOUT_FIGURES, requestDTO, null, null, (period, row) -> checkoutFigures(period, row, 0));
    }

    @Override
    public List<OrderDeviceSummaryResultDTO> getOrderDeviceSummaries(final StatisticRequestDTO requestDTO) {
        // The device type is always grouped on, and filtered on when the request names one. After
        // the period keys, row[0] is the device type and the sums start at 1.
        return summarize("OrderDeviceSummaryImpl", CHECKOUT_FIGURES, requestDTO, "deviceType", requestDTO.getDeviceType(),
                (period, row) -> new OrderDeviceSummaryResultDTO((String) row[0], checkoutFigures(period, row, 1)));
    }

    @Override
    public List<OrderPaymentSummaryResultDTO> getOrderPaymentSummaries(final StatisticRequestDTO requestDTO) {
        return summarize("OrderPaymentSummaryImpl", CHECKOUT_FIGURES, requestDTO, "paymentType", requestDTO.getPaymentType(),
                (period, row) -> new OrderPaymentSummaryResultDTO((String) row[0], checkoutFigures(period, row, 1)));
    }

    @Override
    public LocalDateTime getOrderStartDate() {
        // min over no rows is null, so this returns null while no checkout order exists.
        return (LocalDateTime) em.createQuery("select min(o.submitDate) from CheckoutOrderImpl o").getSingleResult();
    }

    /**
     * True when order summaries of the lock's hour are stored, whether or not the lock is.
     */
    @Override
    public boolean isGatheredOrderSummary(final OrderSummaryLock lock) {
        // Counts OrderSummaryImpl rows only; the other statistic entities are not consulted.
        final Query query = em.createQuery("select count(s) from OrderSummaryImpl s where " + String.format(LOCK_KEYS, "s"));
        return ((Number) bindLockKeys(query, lock).getSingleResult()).longValue() > 0;
    }

    /**
     * The quantity and total (at sale price) of the items in the site's fulfillment groups that
     * became FULFILLED in the period; none when there are no such items.
     */
    @Override
    public List<FulfilledItemDTO> getFulfilledItems(final Site site, final SimplePeriodDTO simplePeriodDTO) {
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("site", site);
        parameters.put("status", FulfillmentGroupStatusType.FULFILLED.getType());
        parameters.put("availableAt", simplePeriodDTO.getAvailableAt());
        parameters.put("availableUntil", simplePeriodDTO.getAvailableUntil());
        final Object[] items = aggregate("select sum(x.quantity), sum(x.orderItem.salePrice * x.quantity) from FulfillmentGroupItemImpl x"
                + " where x.fulfillmentGroup.order.site = :site and x.fulfillmentGroup.status = :status"
                + " and x.fulfillmentGroup.statusChangedDate >= :availableAt and x.fulfillmentGroup.statusChangedDate < :availableUntil",
                parameters);
        // An aggregate over no matching rows still returns one row, with null sums, so a null
        // quantity sum stands for an hour without fulfilled items.
        return items[0] == null ? Collections.emptyList() : CollectionUtil.list(new FulfilledItemDTO(count(items[0]), amount(items[1])));
    }

    @Override
    public List<FulfilledItemDTO> getFulfilledItemSummaries(final StatisticRequestDTO requestDTO) {
        return summarize("FulfilledItemSummaryImpl", "sum(s.quantity), sum(s.itemTotal)", requestDTO, null, null,
                (period, row) -> new FulfilledItemDTO(period[0], period[1], period[2], period[3], count(row[0]), amount(row[1])));
    }

    /**
     * A sub-select of the ids of the site's checkout orders, submitted in the period when it is
     * given, paid with the payment type and placed from the device type when they are given. Its
     * parameters go into the map.
     */
    private String checkoutOrders(final Site site, final SimplePeriodDTO period, final String paymentType, final String deviceType,
            final Map<String, Object> parameters) {
        final StringBuilder orders = new StringBuilder("select o.id from CheckoutOrderImpl o where o.site = :site");
        parameters.put("site", site);
        // Only getCheckoutStatistic passes a period; the claim query passes null.
        if (period != null) {
            orders.append(" and o.submitDate >= :availableAt and o.submitDate < :availableUntil");
            parameters.put("availableAt", period.getAvailableAt());
            parameters.put("availableUntil", period.getAvailableUntil());
        }
        if (paymentType != null) {
            // exists keeps one row per order, however many matching payments the order has.
            orders.append(" and exists (select p.id from OrderPaymentImpl p where p.order = o and p.type = :paymentType)");
            parameters.put("paymentType", paymentType);
        }
        if (deviceType != null) {
            orders.append(" and o.deviceType = :deviceType");
            parameters.put("deviceType", deviceType);
        }
        return orders.toString();
    }

    /**
     * The request's rows of the given statistic entity (alias s): one per period of the request's
     * time period type (and per value of the type attribute, when given), or one over all its
     * dates. The mapper gets the row's period keys, padded with nulls, and the rest of the row: the
     * type attribute's value, when given, then the sums.
     */
    private <T> List<T> summarize(final String entity, final String sums, final StatisticRequestDTO request, final String typeAttribute,
            final String type, final BiFunction<String[], Object[], T> mapper) {
        // periods must be between 0 and 4 for the subList below. No time period type gives 0,
        // which yields one row over all the request's dates.
        final int periods = request.getTimePeriodType() == null ? 0 : request.getTimePeriodType().getOrder();
        final List<String> keys = new ArrayList<>(PERIOD_KEYS.subList(0, periods));
        if (typeAttribute != null) {
            keys.add("s." + typeAttribute);
        }
        final String groups = String.join(", ", keys);
        // With two periods and the device type, the select starts with s.periodicYear,
        // s.periodicMonth, s.deviceType, and groups by the same three.
        final StringBuilder hql = new StringBuilder("select ").append(keys.isEmpty() ? "" : groups + ", ").append(sums)
                .append(" from ").append(entity).append(" s where s.availableAt >= :availableAt");
        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("availableAt", request.getAvailableAt());
        if (request.getAvailableUntil() != null) {
            // Only rows whose whole hour ends by availableUntil are read. Without an until, every
            // row from availableAt on is read.
            hql.append(" and s.availableUntil <= :availableUntil");
            parameters.put("availableUntil", request.getAvailableUntil());
        }
        if (type != null) {
            hql.append(" and s.").append(typeAttribute).append(" = :type");
            parameters.put("type", type);
        }
        if (!keys.isEmpty()) {
            // min(s.availableAt) puts the groups in time order, since the string keys would sort
            // "10" before "9". The keys then break ties between types within the same period.
            hql.append(" group by ").append(groups).append(" order by min(s.availableAt), ").append(groups);
        }
        final Query query = em.createQuery(hql.toString());
        parameters.forEach(query::setParameter);
        // Without keys there is no group by, so the query yields one row even when nothing
        // matches, with null sums that count and amount turn into zeros.
        final List<?> rows = query.getResultList();
        // With periods 2 and a row [year, month, type, six sums], the mapper gets [year, month,
        // null, null] and [type, six sums]. The String[] copy needs the period keys to be strings.
        return rows.stream().map(row -> (Object[]) row)
                .map(row -> mapper.apply(Arrays.copyOf(Arrays.copyOf(row, periods, String[].class), PERIOD_KEYS.size()),
                        Arrays.copyOfRange(row, periods, row.length)))
                .collect(Collectors.toList());
    }

    private static OrderSummaryResultDTO checkoutFigures(final String[] period, final Object[] row, final int from) {
        // Counts sit at from, from+2 and from+4, each followed by its total, matching
        // CHECKOUT_FIGURES.
        return new OrderSummaryResultDTO(period[0], period[1], period[2], period[3], count(row[from]), amount(row[from + 1]),
                count(row[from + 2]), amount(row[from + 3]), count(row[from + 4]), amount(row[from + 5]));
    }

    /**
     * Every caller selects at least two columns, so the single row comes back as an array. Without
     * a group by, an aggregate returns that row even when nothing matches.
     */
    private Object[] aggregate(final String hql, final Map<String, Object> parameters) {
        final Query query = em.createQuery(hql);
        parameters.forEach(query::setParameter);
        return (Object[]) query.getSingleResult();
    }

    private static Query bindLockKeys(final Query query, final OrderSummaryLock lock) {
        return query.setParameter("PERIODIC_YEAR", lock.getPeriodicYear()).setParameter("PERIODIC_MONTH", lock.getPeriodicMonth())
                .setParameter("PERIODIC_DAY", lock.getPeriodicDay()).setParameter("PERIODIC_HOUR", lock.getPeriodicHour());
    }

    /**
     * Narrows a Long count or sum to int; null, the sum over no rows, becomes zero.
     */
    private static Integer count(final Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    /**
     * A sum of decimal or Money columns as a BigDecimal, zero for none.
     */
    private static BigDecimal amount(final Object value) {
        if (value instanceof Money) {
            return ((Money) value).getAmount();
        }
        return value == null ? BigDecimal.ZERO : (BigDecimal) value;
    }
}
