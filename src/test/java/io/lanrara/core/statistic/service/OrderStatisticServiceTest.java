/*
 * Integration tests of the hourly order statistics. They cover gathering for given sites and a
 * lock, the scheduled gathering run, and the gathering triggered by the startup event. The results
 * are read back through the statistic view expression and straight from the stored
 * OrderSummaryImpl rows. A lock names an hour by the year, month, day and hour of its end, and
 * every OrderStatisticProvider bean gathers or removes its data for that lock. Each test persists
 * its orders under a fresh site in a TransactionTemplate call, so the summaries can be filtered to
 * that site.
 */
package io.lanrara.core.statistic.service;

import static io.lanrara.core.TestData.fulfillmentGroup;
import static io.lanrara.core.TestData.order;
import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import io.lanrara.common.util.type.DeviceType;
import io.lanrara.core.statistic.dao.OrderStatisticDao;
import io.lanrara.core.statistic.domain.OrderSummaryImpl;
import io.lanrara.core.statistic.domain.OrderSummaryLock;
import io.lanrara.core.statistic.domain.OrderSummaryLockImpl;
import io.lanrara.core.statistic.service.dto.FulfilledItemDTO;
import io.lanrara.core.statistic.service.dto.OrderDeviceSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderPaymentSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.OrderSummaryResultDTO;
import io.lanrara.core.statistic.service.dto.StatisticViewDTO;
import io.lanrara.core.statistic.service.provider.OrderStatisticProvider;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.core.order.domain.CheckoutOrderImpl;
import org.dalnovan.core.order.domain.ClaimImpl;
import org.dalnovan.core.order.domain.ClaimReturnImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupItemImpl;
import org.dalnovan.core.order.domain.OrderItemImpl;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.payment.domain.OrderPaymentImpl;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.util.AopTestUtils;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class OrderStatisticServiceTest {

    @Autowired
    OrderStatisticService orderStatisticService;

    @Autowired
    StatisticViewVariableExpression statistic;

    @Autowired
    OrderStatisticDao orderStatisticDao;

    /**
     * Every provider bean is injected here so a test can clear an hour's stored data through each
     * provider's removal.
     */
    @Autowired
    List<OrderStatisticProvider> providers;

    @Autowired
    ConfigurableApplicationContext context;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * Truncating to the hour gives the end of the last full hour, for example 14:00 for any time
     * from 14:00 to 14:59.
     */
    final LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);

    /**
     * Each field is the plain number as text, with no zero padding: month 3 gives "3", not "03".
     */
    static OrderSummaryLock lock(final LocalDateTime end) {
        final OrderSummaryLock lock = new OrderSummaryLockImpl();
        lock.setPeriodicYear(String.valueOf(end.getYear()));
        lock.setPeriodicMonth(String.valueOf(end.getMonthValue()));
        lock.setPeriodicDay(String.valueOf(end.getDayOfMonth()));
        lock.setPeriodicHour(String.valueOf(end.getHour()));
        return lock;
    }

    SiteImpl site() {
        final SiteImpl site = new SiteImpl();
        em.persist(site);
        return site;
    }

    /** The gathered order summaries of the site, by the hour at which each gathered hour ends. */
    List<OrderSummaryImpl> summaries(final SiteImpl site) {
        return em.createQuery("select s from OrderSummaryImpl s where s.site = :site order by s.availableUntil", OrderSummaryImpl.class)
                .setParameter("site", site).getResultList();
    }

    /**
     * Amounts are built from strings and compared with compareTo, so a different scale, as in 130
     * against 130.00, does not fail the check.
     */
    static BigDecimal amount(final String amount) {
        return new BigDecimal(amount);
    }

    @Test
    void gatheredHourIsReadBackThroughEachView() {
        // An hour no other test gathers: it ends two days from now.
        final LocalDateTime end = hour.plusDays(2);
        // Inside the gathered hour are a mobile order of 100, a PC order of 40, the PC order's
        // cancellation and a return on the mobile order. The group on the mobile order holds 2
        // items at a retail price of 50 and a sale price of 45.
        final SiteImpl site = transactionTemplate.execute(status -> {
            final SiteImpl shop = site();
            final CheckoutOrderImpl mobile = order(em, new CheckoutOrderImpl(), shop, end.minusMinutes(50), "100");
            mobile.setDeviceType(DeviceType.MOBILE);
            mobile.setSubTotal(new Money("90"));
            mobile.setOfferAmount(new Money("10"));
            mobile.setTotalTax(new Money("9"));
            payment(mobile, PaymentType.CREDIT_CARD);
            final FulfillmentGroupImpl group = fulfillmentGroup(em, mobile, FulfillmentGroupStatusType.FULFILLED, end.minusMinutes(40));
            group.setRetailFulfillmentPrice(new Money("5"));
            group.setSaleFulfillmentPrice(new Money("3"));
            final OrderItemImpl item = new OrderItemImpl();
            item.setRetailPrice(new Money("50"));
            item.setSalePrice(new Money("45"));
            em.persist(item);
            final FulfillmentGroupItemImpl groupItem = new FulfillmentGroupItemImpl();
            groupItem.setFulfillmentGroup(group);
            groupItem.setOrderItem(item);
            groupItem.setQuantity(2);
            em.persist(groupItem);
            final CheckoutOrderImpl pc = order(em, new CheckoutOrderImpl(), shop, end.minusMinutes(30), "40");
            pc.setDeviceType(DeviceType.PC);
            payment(pc, PaymentType.CUSTOMER_CREDIT);
            claim(new ClaimImpl(), ClaimType.CANCEL, pc, end.minusMinutes(20), "40");
            claim(new ClaimReturnImpl(), ClaimType.RETURN, mobile, end.minusMinutes(10), "45");
            // Submitted and claimed at the very end of the hour: in the next one.
            claim(new ClaimImpl(), ClaimType.CANCEL, order(em, new CheckoutOrderImpl(), shop, end, "70"), end, "70");
            return shop;
        });
        // Only this test's site is gathered, for the hour the lock names.
        orderStatisticService.performGathering(List.of(site), lock(end));

        final OrderSummaryImpl summary = summaries(site).get(0);
        // The expected values are worked out as follows. The subtotal is 130, being the mobile
        // order's 90 and the PC order's 40. The retail price total is 2 × 50 = 100 and the sale
        // price total is 2 × 45 = 90. The adjustment of 10 is the offer, the tax is 9, and the
        // fulfillment prices are 5 and 3.
        assertThat(List.of(summary.getSubTotal(), summary.getRetailPriceTotal(), summary.getSalePriceTotal(), summary.getAdjustmentTotal(),
                summary.getTaxTotal(), summary.getRetailFulfillmentPriceTotal(), summary.getSaleFulfillmentPriceTotal()))
                .usingElementComparator(BigDecimal::compareTo)
                .containsExactly(amount("130"), amount("100"), amount("90"), amount("10"), amount("9"), amount("5"), amount("3"));

        // This range runs from one hour before the gathered hour's end to that end, so it covers
        // exactly that hour.
        final LocalDateTime at = end.minusHours(1);
        final StatisticViewDTO<OrderSummaryResultDTO> orders = statistic.getOrderSummary("HOUR", at, end);
        assertThat(orders.getTitle()).isEqualTo("Orders");
        final OrderSummaryResultDTO order = orders.getResult().get(0);
        assertThat(order.getPeriodHour()).isEqualTo(String.valueOf(end.getHour()));
        // The hour holds two checkouts (100 + 40 = 140), one cancellation of 40 and one return of
        // 45. The order of 70 and its cancellation, both stamped at the exact end, are not
        // counted.
        assertThat(List.of(order.getCheckoutCount(), order.getCancelledCount(), order.getReturnedCount())).containsExactly(2, 1, 1);
        assertThat(List.of(order.getCheckoutTotal(), order.getCancelledTotal(), order.getReturnedTotal()))
                .usingElementComparator(BigDecimal::compareTo).containsExactly(amount("140"), amount("40"), amount("45"));

        // At day grain for MOBILE there is a single record. The mobile order's checkout and return
        // are counted, there is no cancellation, and the hour field stays empty.
        final StatisticViewDTO<OrderDeviceSummaryResultDTO> devices = statistic.getOrderDeviceSummary("DAY", "MOBILE", at, end);
        assertThat(devices.getTotalRecord()).isEqualTo(1);
        final OrderSummaryResultDTO mobile = devices.getResult().get(0).getSummary();
        assertThat(List.of(mobile.getCheckoutCount(), mobile.getCancelledCount(), mobile.getReturnedCount())).containsExactly(1, 0, 1);
        assertThat(mobile.getPeriodDay()).isEqualTo(String.valueOf(end.getDayOfMonth()));
        assertThat(mobile.getPeriodHour()).isNull();

        final StatisticViewDTO<OrderPaymentSummaryResultDTO> payments = statistic.getOrderPaymentSummary(null, null, at, end);
        // The payment view lists one entry for each payment type used, credit card first.
        assertThat(payments.getResult()).extracting(OrderPaymentSummaryResultDTO::getPaymentType)
                .containsExactly("CREDIT_CARD", "CUSTOMER_CREDIT");
        final OrderSummaryResultDTO credit = payments.getResult().get(1).getSummary();
        // Customer credit paid for the PC order, so this entry holds its checkout and its
        // cancellation.
        assertThat(List.of(credit.getCheckoutCount(), credit.getCancelledCount())).containsExactly(1, 1);

        final FulfilledItemDTO items = (FulfilledItemDTO) statistic.getFulfilledItems(at, end).getResult().get(0);
        // Fulfilled items count the group item's quantity of 2, and the total is 2 × 45 = 90 at
        // the sale price rather than 100 at the retail price.
        assertThat(items.getQuantity()).isEqualTo(2);
        assertThat(items.getItemTotal()).isEqualByComparingTo("90");
    }

    void payment(final CheckoutOrderImpl order, final PaymentType type) {
        final OrderPaymentImpl payment = new OrderPaymentImpl();
        payment.setOrder(order);
        payment.setType(type);
        em.persist(payment);
    }

    /**
     * Both plain claims and return claims are passed in as ClaimImpl, and the claim type is set
     * explicitly on each.
     */
    void claim(final ClaimImpl claim, final ClaimType type, final CheckoutOrderImpl order, final LocalDateTime submitDate, final String refund) {
        claim.setClaimType(type);
        claim.setCheckoutOrder(order);
        claim.setSubmitDate(submitDate);
        claim.setRefundAmount(new Money(refund));
        em.persist(claim);
    }

    @Test
    void hourJustEndedIsGatheredOnce() {
        // Clears what an earlier gathering of this hour stored, through the providers' removal.
        transactionTemplate.executeWithoutResult(status -> {
            // Every provider's data for the hour is removed before the lock, so that neither
            // stored rows nor the marker of a finished gathering remain.
            providers.forEach(provider -> provider.remove(lock(hour)));
            orderStatisticDao.removeOrderSummaryLock(lock(hour));
        });
        final SiteImpl site = transactionTemplate.execute(status -> {
            final SiteImpl shop = site();
            order(em, new CheckoutOrderImpl(), shop, hour.minusMinutes(30), "25");
            return shop;
        });
        // A provider that fails leaves nothing of the hour, its lock included, so it is gathered again.
        final OrderStatisticServiceImpl service = AopTestUtils.getTargetObject(orderStatisticService);
        final OrderStatisticProvider failing = mock(OrderStatisticProvider.class);
        // Any call to gather on the mock throws, so the run fails partway through the hour.
        doThrow(new IllegalStateException("failed")).when(failing).gather(any(), any());
        // The mock reports the largest possible priority value.
        when(failing.getPriority()).thenReturn(Integer.MAX_VALUE);
        service.orderStatisticProviders.add(failing);
        // The mock is always removed in the finally block, so the shared service bean is back to
        // its own providers for later runs and tests.
        try {
            orderStatisticService.gatheringStatistics();
        } finally {
            service.orderStatisticProviders.remove(failing);
        }
        // After the failure the hour is not marked as gathered, so the next run will gather it
        // again.
        assertThat(orderStatisticDao.isGatheredOrderSummary(lock(hour))).isFalse();
        orderStatisticService.gatheringStatistics();
        // This order falls inside an hour that has already been gathered.
        transactionTemplate.executeWithoutResult(status -> order(em, new CheckoutOrderImpl(), site, hour.minusMinutes(20), "5"));
        // This run leaves that hour alone, so the later order of 5 is never added.
        orderStatisticService.gatheringStatistics();

        final List<OrderSummaryImpl> summaries = summaries(site);
        // A single summary for the site, with 1 checkout of 25, shows the hour was gathered
        // exactly once and the order added afterwards was left out.
        assertThat(summaries).hasSize(1);
        assertThat(summaries.get(0).getAvailableUntil()).isEqualTo(hour);
        assertThat(summaries.get(0).getCheckoutCount()).isEqualTo(1);
        assertThat(summaries.get(0).getCheckoutTotal()).isEqualByComparingTo("25");
    }

    @Test
    void startUpGathersThePastHoursNotGatheredYet() {
        final SiteImpl site = transactionTemplate.execute(status -> {
            final SiteImpl shop = site();
            order(em, new CheckoutOrderImpl(), shop, hour.minusHours(5).plusMinutes(10), "30");
            return shop;
        });
        // Publishing the event by hand runs the startup listeners inside the already running
        // context.
        context.publishEvent(new ApplicationStartedEvent(new SpringApplication(), new String[0], context, Duration.ZERO));

        final List<OrderSummaryImpl> summaries = summaries(site);
        // The order was submitted at 10 minutes past the start of the hour that ends four hours
        // before the last full hour. For example, if that hour is 14:00, the order is at 09:10 and
        // its summary ends at 10:00.
        assertThat(summaries.get(0).getAvailableUntil()).isEqualTo(hour.minusHours(4));
        assertThat(summaries.get(0).getCheckoutCount()).isEqualTo(1);
        // Each hour appears at most once for the site, even when the startup back-fill and other
        // gatherings meet.
        assertThat(summaries).extracting(OrderSummaryImpl::getAvailableUntil).doesNotHaveDuplicates();
    }
}
