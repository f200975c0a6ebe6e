/*
 * Integration tests of the order statistics accumulated on a customer. They check the count and
 * amount for each period key ("ONE_MONTH", "THREE_MONTHS", "ONE_YEAR") and the all-time total,
 * which orders are included, and when a recalculation is skipped. The local order helper builds
 * each order with one fulfillment group dated at the submit date. Each test runs entirely inside
 * one transaction and reads the customer returned by calculateAccumulatedOrder.
 */
package io.lanrara.core.statistic.service;

import static io.lanrara.core.TestData.fulfillmentGroup;
import static io.lanrara.core.TestData.order;
import static org.assertj.core.api.Assertions.assertThat;

import java.time.LocalDateTime;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.host.HostApplication;
import org.dalnovan.profile.core.domain.AccumulatedOrder;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class AccumulatedOrderServiceTest {

    @Autowired
    AccumulatedOrderService accumulatedOrderService;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * This value is taken once per test instance, so all submit dates are offsets from the same
     * instant.
     */
    final LocalDateTime now = LocalDateTime.now();

    /**
     * A plain order (checkout orders would move the start of the statistic back-fill) of the
     * customer, without a site, whose fulfillment group has the given status.
     */
    OrderImpl order(final CustomerImpl customer, final LocalDateTime submitDate, final String total, final FulfillmentGroupStatusType status) {
        // The call is qualified with the class name because this method, also named order, shadows
        // the statically imported helper inside the class.
        final OrderImpl order = io.lanrara.core.TestData.order(em, new OrderImpl(), null, submitDate, total);
        order.setCustomer(customer);
        fulfillmentGroup(em, order, status, submitDate);
        return order;
    }

    @Test
    void completedOrdersAreAccumulatedOncePerPeriodAndInAll() {
        transactionTemplate.executeWithoutResult(status -> {
            final CustomerImpl customer = new CustomerImpl();
            em.persist(customer);
            // two completed groups, one order
            fulfillmentGroup(em, order(customer, now.minusDays(10), "100", FulfillmentGroupStatusType.COMPLETED), FulfillmentGroupStatusType.COMPLETED, null);
            order(customer, now.minusMonths(2), "50", FulfillmentGroupStatusType.COMPLETED);
            order(customer, now.minusYears(2), "20", FulfillmentGroupStatusType.COMPLETED);
            // The following orders must be left out: the DELIVERED one, the cancelled one and the
            // one with a site.
            order(customer, now.minusDays(5), "70", FulfillmentGroupStatusType.DELIVERED);
            order(customer, now.minusDays(5), "60", FulfillmentGroupStatusType.COMPLETED).setStatus(OrderStatusType.CANCELLED);
            final SiteImpl site = new SiteImpl();
            em.persist(site);
            order(customer, now.minusDays(5), "80", FulfillmentGroupStatusType.COMPLETED).setSite(site);

            final CustomerImpl result = (CustomerImpl) accumulatedOrderService.calculateAccumulatedOrder(customer, null);
            final Map<String, AccumulatedOrder> periods = result.getAccumulatedOrders();
            // The orders that count are 100 (10 days ago), 50 (2 months ago) and 20 (2 years ago).
            // The month holds only the 100.
            assertThat(periods.get("ONE_MONTH").getCount()).isEqualTo(1);
            assertThat(periods.get("ONE_MONTH").getAmount().getAmount()).isEqualByComparingTo("100");
            // Three months hold the 100 and the 50, and the year sums to 150.
            assertThat(periods.get("THREE_MONTHS").getCount()).isEqualTo(2);
            assertThat(periods.get("ONE_YEAR").getAmount().getAmount()).isEqualByComparingTo("150");
            // All time covers all three orders, so the count is 3 and the total is 100 + 50 + 20 =
            // 170.
            assertThat(result.getAccumulatedOrderCount()).isEqualTo(3);
            assertThat(result.getAccumulatedOrderTotal()).isEqualByComparingTo("170");
        });
    }

    @Test
    void recalculationInTheSameHourNeedsAnOrder() {
        transactionTemplate.executeWithoutResult(status -> {
            final CustomerImpl customer = new CustomerImpl();
            em.persist(customer);
            order(customer, now.minusDays(1), "10", FulfillmentGroupStatusType.COMPLETED);
            // The first calculation counts the single order of 10.
            accumulatedOrderService.calculateAccumulatedOrder(customer, null);
            final OrderImpl next = order(customer, now, "15", FulfillmentGroupStatusType.COMPLETED);

            // A call right after the first, with no order id, keeps the earlier result even though
            // a new order of 15 exists.
            final CustomerImpl skipped = (CustomerImpl) accumulatedOrderService.calculateAccumulatedOrder(customer, null);
            assertThat(skipped.getAccumulatedOrderCount()).isEqualTo(1);
            // Passing the new order's id forces the recalculation, giving 2 orders and 10 + 15 =
            // 25 for the month.
            final CustomerImpl recalculated = (CustomerImpl) accumulatedOrderService.calculateAccumulatedOrder(customer, next.getId());
            assertThat(recalculated.getAccumulatedOrderCount()).isEqualTo(2);
            assertThat(recalculated.getAccumulatedOrders().get("ONE_MONTH").getAmount().getAmount()).isEqualByComparingTo("25");
        });
    }
}
