/*
 * Integration tests of the location service and its variable expression. They cover lookup by id,
 * fulfillment type and the automatic inventory flag, the default fulfillment location by priority,
 * the shared locations a site can see, the order of child locations, and resolving a type name
 * given as text. Each test persists its data in a TransactionTemplate call and queries after the
 * commit. Two helpers create locations through TestData with this test's EntityManager and reduce
 * result lists to names for the assertions.
 */
package io.lanrara.core.location;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.core.TestData;
import io.lanrara.core.location.domain.Location;
import io.lanrara.core.location.domain.LocationImpl;
import io.lanrara.core.location.domain.LocationXrefImpl;
import io.lanrara.core.location.domain.SharedLocationImpl;
import io.lanrara.core.location.domain.SharedLocationSiteXrefImpl;
import io.lanrara.core.location.service.LocationService;
import io.lanrara.core.location.web.expression.LocationVariableExpression;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.dalnovan.common.service.type.SharedType;
import org.dalnovan.common.site.domain.SiteImpl;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.dalnovan.host.HostApplication;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.support.TransactionTemplate;

@SpringBootTest(classes = HostApplication.class)
class LocationServiceTest {

    @Autowired
    LocationService locationService;

    @Autowired
    LocationVariableExpression locationVariableExpression;

    @Autowired
    TransactionTemplate transactionTemplate;

    @PersistenceContext
    EntityManager em;

    /**
     * Passes the injected EntityManager so each test can create a named, typed and prioritised
     * location in one call.
     */
    LocationImpl location(final String name, final FulfillmentType type, final int priority) {
        return TestData.location(em, name, type, priority);
    }

    /**
     * Keeps the list's order, so containsExactly on the names checks both which locations came
     * back and in what order.
     */
    List<String> names(final List<Location> locations) {
        return locations.stream().map(Location::getName).collect(Collectors.toList());
    }

    @Test
    void locationsAreFoundByIdTypeAndAutomaticInventory() {
        // Only ids leave the transaction; the service looks the locations up itself afterwards.
        final Long[] ids = transactionTemplate.execute(status -> {
            final LocationImpl booking = location("booking", FulfillmentType.BOOKING, 10);
            final LocationImpl automatic = location("automatic", FulfillmentType.DIGITAL, 10);
            // The flag is set on the digital location only, so it alone should come back as an
            // automatic inventory location.
            automatic.setAutomaticInventory(true);
            return new Long[] { booking.getId(), automatic.getId() };
        });
        // isSameAs needs the service to return the very same type constant, not just an equal one.
        assertThat(locationService.findLocationById(ids[0]).getFulfillmentType()).isSameAs(FulfillmentType.BOOKING);
        // containsExactly expects this to be the only BOOKING location stored. It also expects the
        // digital one to be the only automatic inventory location, so other tests must leave none
        // of either behind.
        assertThat(names(locationService.getLocationsByFulfillmentType(FulfillmentType.BOOKING))).containsExactly("booking");
        assertThat(names(locationService.getAutomaticInventoryLocations())).containsExactly("automatic");
    }

    @Test
    void defaultFulfillmentLocationHasTheLowestPriority() {
        transactionTemplate.execute(status -> {
            // Priorities are set relative to the lowest one already stored. "first" takes that
            // value and "second" one above it, and the lookup is expected to pick the lower
            // number.
            final int lowest = TestData.lowestPriority(em);
            location("second", FulfillmentType.PHYSICAL_SHIP, lowest + 1);
            return location("first", FulfillmentType.PHYSICAL_SHIP, lowest);
        });
        assertThat(locationService.findDefaultFulfillmentLocation().getName()).isEqualTo("first");
    }

    @Test
    void sharedLocationsOfASiteAreTheGlobalOnesAndTheLinkedOnes() {
        // Two sites and three shared locations are set up. The global one is linked to both sites,
        // "linked" only to the first site, and "linkedToOther" only to the other site.
        final Long[] siteIds = transactionTemplate.execute(status -> {
            final SiteImpl site = new SiteImpl();
            final SiteImpl otherSite = new SiteImpl();
            em.persist(site);
            em.persist(otherSite);
            final SharedLocationImpl global = new SharedLocationImpl();
            // Only this shared location is marked global; the other two rely on their site links
            // alone.
            global.setSharedType(SharedType.GLOBAL.getType());
            final SharedLocationImpl linked = new SharedLocationImpl();
            final SharedLocationImpl linkedToOther = new SharedLocationImpl();
            em.persist(global);
            em.persist(linked);
            em.persist(linkedToOther);
            em.persist(new SharedLocationSiteXrefImpl(linked, site));
            em.persist(new SharedLocationSiteXrefImpl(global, site));
            em.persist(new SharedLocationSiteXrefImpl(global, otherSite));
            em.persist(new SharedLocationSiteXrefImpl(linkedToOther, otherSite));
            // Each location points at one shared location, and the assertions identify them by
            // these names.
            location("global shared", FulfillmentType.PHYSICAL_PICKUP, 1).setSharedLocation(global);
            location("site shared", FulfillmentType.PHYSICAL_PICKUP, 1).setSharedLocation(linked);
            location("other site shared", FulfillmentType.PHYSICAL_PICKUP, 1).setSharedLocation(linkedToOther);
            return new Long[] { site.getId(), otherSite.getId() };
        });

        final List<Location> shared = locationService.getSharedLocations(siteIds[0]);
        // The global location is both global and linked to the site, yet must appear only once.
        // The location linked only to the other site must not appear at all.
        assertThat(names(shared)).containsOnlyOnce("global shared", "site shared").doesNotContain("other site shared");
        // The id lookup must give the same locations, in the same order, as the full lookup.
        assertThat(locationService.getSharedLocationIds(siteIds[0]))
                .containsExactlyElementsOf(shared.stream().map(Location::getId).collect(Collectors.toList()));
    }

    @Test
    void globalSharedLocationWithoutSiteLinksIsShared() {
        // This global shared location has no site link at all. It must still be visible to a site
        // that has no links of its own.
        final Long siteId = transactionTemplate.execute(status -> {
            final SiteImpl site = new SiteImpl();
            em.persist(site);
            final SharedLocationImpl global = new SharedLocationImpl();
            global.setSharedType(SharedType.GLOBAL.getType());
            em.persist(global);
            location("unlinked global", FulfillmentType.PHYSICAL_PICKUP, 1).setSharedLocation(global);
            return site.getId();
        });
        assertThat(names(locationService.getSharedLocations(siteId))).contains("unlinked global");
    }

    @Test
    void childLocationsComeSortedByPriority() {
        final Long parentId = transactionTemplate.execute(status -> {
            final LocationImpl parent = location("parent", FulfillmentType.PHYSICAL_SHIP, 50);
            // Priorities are added out of order, 3, 1, 2, so that any sorting shows in the result.
            for (final int priority : new int[] { 3, 1, 2 }) {
                final LocationXrefImpl xref = new LocationXrefImpl();
                xref.setParentLocation(parent);
                // Every child has the same location priority of 50. The order can therefore only
                // come from the priority set on each link.
                xref.setChildLocation(location("child " + priority, FulfillmentType.PHYSICAL_SHIP, 50));
                xref.setPriority(priority);
                em.persist(xref);
            }
            return parent.getId();
        });
        final List<String> children = transactionTemplate.execute(
                status -> names(locationService.findLocationById(parentId).getChildLocations()));
        assertThat(children).containsExactly("child 1", "child 2", "child 3");
    }

    @Test
    void locationExpressionFindsLocationsByTypeName() {
        transactionTemplate.execute(status -> location("gift card", FulfillmentType.GIFT_CARD, 10));
        // The lower-case name "gift_card" resolves to GIFT_CARD.
        assertThat(names(locationVariableExpression.getLocationsByFulfillmentType("gift_card"))).containsExactly("gift card");
        // A name that matches no fulfillment type gives null rather than an empty list.
        assertThat(locationVariableExpression.getLocationsByFulfillmentType("no_such_type")).isNull();
    }
}
