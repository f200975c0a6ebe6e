/*
 * Checks the tracking service's count and page queries and its bulk status updates against groups
 * created fresh before each test. createGroups commits three sites, one of them an admin site that
 * shares the first. It also commits six groups whose status, order state and status date decide
 * which ones the queries and updates may touch. The queries are checked for filtering by status,
 * site, period and order state, and for paging by a size and a last-seen id. The updates are
 * checked for which groups they move and which inputs they reject.
 */
package io.lanrara.core.fulfillment;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.lanrara.core.fulfillment.service.FulfillmentTrackingService;
import io.lanrara.core.fulfillment.service.exception.FulfillmentTrackingException;
import io.lanrara.core.fulfillment.service.type.FulfillmentTrackingErrorType;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupImpl;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTracking;
import org.dalnovan.core.order.domain.OrderImpl;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class FulfillmentTrackingServiceTest {

    static final FulfillmentGroupStatusType FULFILLED = FulfillmentGroupStatusType.FULFILLED;

    static final FulfillmentGroupStatusType DELIVERED = FulfillmentGroupStatusType.DELIVERED;

    @Autowired
    FulfillmentTrackingService fulfillmentTrackingService;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * One time base for every test, so the day offsets in group and the period bounds line up.
     */
    final LocalDateTime now = LocalDateTime.now();

    SiteImpl site;

    SiteImpl adminSite;

    SiteImpl plainSite;

    /** In a submitted order: two fulfilled in the period, one fulfilled before it, one processing. */
    FulfillmentGroupImpl first;

    FulfillmentGroupImpl second;

    FulfillmentGroupImpl old;

    FulfillmentGroupImpl processing;

    /** Fulfilled, in an order that is not submitted, and in an order that is not the latest version. */
    FulfillmentGroupImpl inCheckout;

    FulfillmentGroupImpl notLatest;

    @BeforeEach
    void createGroups() {
        // Everything is committed in one transaction. site is persisted before it is added to the
        // admin site's share list, so its id is set by then.
        transactionTemplate.executeWithoutResult(status -> {
            site = new SiteImpl();
            em.persist(site);
            adminSite = new SiteImpl();
            adminSite.setAdmin(true);
            adminSite.getSiteShareSiteIds().add(site.getId());
            em.persist(adminSite);
            plainSite = new SiteImpl();
            em.persist(plainSite);
            // order sets site on every order, so all six groups belong to site.
            final OrderImpl submitted = order(OrderStatusType.SUBMITTED, null);
            first = group(submitted, FULFILLED, 2);
            second = group(submitted, FULFILLED, 1);
            old = group(submitted, FULFILLED, 10);
            processing = group(submitted, FulfillmentGroupStatusType.PROCESSING, 1);
            inCheckout = group(order(OrderStatusType.CHECKOUT, null), FULFILLED, 1);
            notLatest = group(order(OrderStatusType.SUBMITTED, false), FULFILLED, 1);
        });
    }

    /**
     * A null latest still lets the orders of first and second be counted below, while false keeps
     * notLatest out.
     */
    OrderImpl order(final OrderStatusType status, final Boolean latest) {
        final OrderImpl order = new OrderImpl();
        order.setStatus(status);
        order.setLatestVersionedOrder(latest);
        order.setSite(site);
        em.persist(order);
        return order;
    }

    /**
     * Must run inside a transaction. The status date is now minus daysAgo, so 2 gives a date two
     * days before now.
     */
    FulfillmentGroupImpl group(final OrderImpl order, final FulfillmentGroupStatusType status, final int daysAgo) {
        final FulfillmentGroupImpl group = new FulfillmentGroupImpl();
        group.setOrder(order);
        group.setStatus(status);
        group.setStatusChangedDate(now.minusDays(daysAgo));
        em.persist(group);
        return group;
    }

    List<Long> ids(final List<FulfillmentGroup> groups) {
        return groups.stream().map(FulfillmentGroup::getId).collect(Collectors.toList());
    }

    FulfillmentGroupStatusType statusOf(final FulfillmentGroupImpl group) {
        return em.find(FulfillmentGroupImpl.class, group.getId()).getStatus();
    }

    @Test
    void trackingTargetsAreCountedAndPagedByStatusSitesAndPeriod() {
        // Sites are created per test, so filtering by this site's id keeps groups made by other
        // runs out of the count.
        final List<Long> sites = Collections.singletonList(site.getId());
        // A five-day window takes first (2 days) and second (1 day) but not old (10 days).
        // processing has another status, inCheckout a non-submitted order and notLatest an order
        // that is not the latest, so the count is 2.
        final LocalDateTime start = now.minusDays(5);
        assertThat(fulfillmentTrackingService.getTrackingTargetFulfillmentGroupCount(FULFILLED, sites, start, now)).isEqualTo(2);
        // Results come in id order, first before second.
        assertThat(ids(fulfillmentTrackingService.getTrackingTargetFulfillmentGroups(FULFILLED, sites, start, now, null, null)))
                .containsExactly(first.getId(), second.getId());
        // Passing first's id as the last-seen id returns only the groups after it.
        assertThat(ids(fulfillmentTrackingService.getTrackingTargetFulfillmentGroups(FULFILLED, sites, start, now, null, first.getId())))
                .containsExactly(second.getId());
        // With no start date old also qualifies, but a size of 1 returns only first, the lowest
        // id.
        assertThat(ids(fulfillmentTrackingService.getTrackingTargetFulfillmentGroups(FULFILLED, sites, null, now, 1, null)))
                .containsExactly(first.getId());
    }

    @Test
    void onlyAnAdminSiteSeesTheSitesItShares() {
        // The admin site reaches site's groups through its share list and gets the same two
        // groups.
        assertThat(fulfillmentTrackingService.getTrackingTargetFulfillmentGroupCount(FULFILLED, adminSite, now.minusDays(5), now)).isEqualTo(2);
        assertThat(ids(fulfillmentTrackingService.getTrackingTargetFulfillmentGroups(FULFILLED, adminSite, now.minusDays(5), now, null, null)))
                .containsExactly(first.getId(), second.getId());
        // A site that is neither admin nor shared gets a count of zero and null, not an empty
        // list, for the page.
        assertThat(fulfillmentTrackingService.getTrackingTargetFulfillmentGroupCount(FULFILLED, plainSite, null, null)).isZero();
        assertThat(fulfillmentTrackingService.getTrackingTargetFulfillmentGroups(FULFILLED, plainSite, null, null, null, null)).isNull();
    }

    @Test
    void statusUpdateMovesOnlyGroupsInTheBeforeStatusOfSubmittedOrders() throws Exception {
        // processing fails the before-status and inCheckout belongs to a CHECKOUT order, so only
        // first is moved and returned.
        final List<Long> affected = fulfillmentTrackingService.updateStatusAndReturnAffectedById(
                List.of(first.getId(), processing.getId(), inCheckout.getId()), FULFILLED, DELIVERED);
        assertThat(affected).containsExactly(first.getId());
        assertThat(statusOf(first)).isSameAs(DELIVERED);
        assertThat(statusOf(processing)).isSameAs(FulfillmentGroupStatusType.PROCESSING);
        assertThat(statusOf(inCheckout)).isSameAs(FULFILLED);
    }

    @Test
    void statusUpdateThroughTheGroupOverloadsKeysOnTheClonedIdAndCommits() throws Exception {
        // The clone is never persisted; only its clonedId is set, and the update acts on the group
        // with that id.
        final FulfillmentGroupImpl clone = new FulfillmentGroupImpl();
        clone.setClonedId(second.getId());
        assertThat(fulfillmentTrackingService.updateStatusAndReturnAffected(List.of(clone), FULFILLED, DELIVERED))
                .containsExactly(second.getId());
        // Read back outside any transaction, so the change must already be committed.
        assertThat(statusOf(second)).isSameAs(DELIVERED);

        // A new group with no status, in its own submitted order.
        final FulfillmentGroupImpl withoutStatus = transactionTemplate.execute(status -> group(order(OrderStatusType.SUBMITTED, null), null, 0));
        clone.setClonedId(withoutStatus.getId());
        // The overload without a before status moves this null-status group to REQUESTED.
        assertThat(fulfillmentTrackingService.updateStatusAndReturnAffected(List.of(clone), FulfillmentGroupStatusType.REQUESTED))
                .containsExactly(withoutStatus.getId());
        assertThat(statusOf(withoutStatus)).isSameAs(FulfillmentGroupStatusType.REQUESTED);
    }

    @Test
    void statusUpdateRejectsNoTargetsAndEqualStatuses() {
        // An empty id list is rejected as NO_TRACKING_TARGET with error status 400.
        final FulfillmentTrackingException noTarget = assertThrows(FulfillmentTrackingException.class,
                () -> fulfillmentTrackingService.updateStatusAndReturnAffectedById(List.of(), FULFILLED, DELIVERED));
        assertThat(noTarget.getFulfillmentTrackingErrorType()).isSameAs(FulfillmentTrackingErrorType.NO_TRACKING_TARGET);
        assertThat(noTarget.getError().getStatus()).isEqualTo(400);

        // Equal before and after statuses are rejected as STATUSES_ARE_EQUALS, and first stays
        // FULFILLED.
        final FulfillmentTrackingException equal = assertThrows(FulfillmentTrackingException.class,
                () -> fulfillmentTrackingService.updateStatusAndReturnAffectedById(List.of(first.getId()), FULFILLED, FULFILLED));
        assertThat(equal.getFulfillmentTrackingErrorType()).isSameAs(FulfillmentTrackingErrorType.STATUSES_ARE_EQUALS);
        assertThat(statusOf(first)).isSameAs(FULFILLED);
    }

    @Test
    void trackingRecordIsCreatedAndPersisted() {
        // create returns an unsaved record, which is filled in and then persisted through the
        // service.
        final FulfillmentGroupStatusTracking tracking = fulfillmentTrackingService.create();
        tracking.setStatus(FULFILLED);
        tracking.setMessage("fulfilled");
        tracking.setFulfillmentGroup(first);
        fulfillmentTrackingService.persist(tracking);

        // first is created anew before each test, so exactly one tracking row points at it.
        final Long count = em.createQuery("select count(t) from FulfillmentGroupStatusTrackingImpl t where t.fulfillmentGroup.id = :id", Long.class)
                .setParameter("id", first.getId()).getSingleResult();
        assertThat(count).isEqualTo(1);
    }
}
