/*
 * Reads locations through the platform entity manager: one lookup by id, and JPA Criteria queries
 * for the first location by priority, the locations of global or site-linked shared locations, the
 * locations of one fulfillment type, and those flagged for automatic inventory. The four criteria
 * queries follow the same steps: build a root, add predicates, set the where clause, then set the
 * cache hints before running. The injected entity manager is the only state they share.
 */
package io.lanrara.core.location.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.core.location.domain.Location;
import io.lanrara.core.location.domain.LocationImpl;
import io.lanrara.core.location.domain.SharedLocationImpl;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.common.service.type.SharedType;
import org.dalnovan.core.order.service.type.FulfillmentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Every list query here is cached in the Location.QUERY_CACHE_REGION_NAME region.
 */
@Repository
public class LocationDaoImpl implements LocationDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public Location findLocationById(Long locationId) {
        // LocationImpl is the entity class passed to find, because Location is an interface and
        // not a mapped entity.
        return em.find(LocationImpl.class, locationId);
    }

    @Override
    public Location findDefaultFulfillmentLocation() {
        final CriteriaBuilder builder = em.getCriteriaBuilder();

        final CriteriaQuery<Location> criteria = builder.createQuery(Location.class);

        final Root<LocationImpl> root = criteria.from(LocationImpl.class);
        criteria.select(root);

        // The predicate list stays empty, so the where clause sets no restriction and every
        // location is a candidate.
        final List<Predicate> predicates = new ArrayList<>();

        criteria.where(predicates.toArray(new Predicate[] {}));

        // Ascending priority with one result means the default is the location with the lowest
        // priority value: with priorities 1, 3 and 5 the location with 1 wins; ties have no fixed
        // order.
        criteria.orderBy(builder.asc(root.get("priority")));

        final TypedQuery<Location> query = em.createQuery(criteria);
        // Both hints are Hibernate-specific: the first lets the result list be stored in the query
        // cache, the second names the region declared on Location.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", Location.QUERY_CACHE_REGION_NAME);

        // Limiting to one row keeps the database from returning every location only for the first
        // to be used.
        query.setFirstResult(0);
        query.setMaxResults(1);

        return CollectionUtil.getElement(query.getResultList());
    }

    @Override
    public List<Location> getSharedLocations(Long siteId) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Location> criteria = builder.createQuery(Location.class);

        Root<SharedLocationImpl> root = criteria.from(SharedLocationImpl.class);
        // An inner join, so a shared location with no member locations contributes no rows; the
        // selected rows are the member locations, not the shared locations.
        Join locations = root.join("locations");
        criteria.select(locations);

        // A left join, so a global shared location with no site xref is returned too.
        Join siteXrefs = root.join("sharedLocationSiteXrefs", JoinType.LEFT);

        List<Predicate> predicates = new ArrayList<>();
        // A location matches when its shared location is global or is tied to siteId. Distinct keeps
        // each location once, however many site xrefs its shared location has.
        predicates.add(builder.or(
                builder.equal(root.get("sharedType"), SharedType.GLOBAL.getType()),
                builder.equal(siteXrefs.get("site").get("id"), siteId)));

        // The single or-predicate is the whole filter, so the site test and the global test are
        // not combined with any other condition.
        criteria.where(predicates.toArray(new Predicate[] {}));
        criteria.distinct(true);

        TypedQuery<Location> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", Location.QUERY_CACHE_REGION_NAME);

        return query.getResultList();
    }

    @Override
    public List<Location> getLocationsByFulfillmentType(FulfillmentType fulfillmentType) {
        final CriteriaBuilder builder = em.getCriteriaBuilder();

        final CriteriaQuery<Location> criteria = builder.createQuery(Location.class);

        final Root<LocationImpl> root = criteria.from(LocationImpl.class);
        criteria.select(root);

        final List<Predicate> predicates = new ArrayList<>();

        // fulfillmentType is dereferenced here, so a null argument throws NullPointerException
        // before any query runs; the column is compared with the type's string value, not the
        // object.
        predicates.add(builder.equal(root.get("fulfillmentType"), fulfillmentType.getType()));

        criteria.where(predicates.toArray(new Predicate[] {}));

        final TypedQuery<Location> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", Location.QUERY_CACHE_REGION_NAME);

        return query.getResultList();
    }

    @Override
    public List<Location> getAutomaticInventoryLocations() {
        final CriteriaBuilder builder = em.getCriteriaBuilder();

        final CriteriaQuery<Location> criteria = builder.createQuery(Location.class);

        Root<LocationImpl> root = criteria.from(LocationImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<>();

        // Only rows whose automaticInventory equals true match; rows with false or a null flag are
        // both left out by SQL comparison.
        predicates.add(builder.equal(root.get("automaticInventory"), true));

        criteria.where(predicates.toArray(new Predicate[] {}));

        TypedQuery<Location> query = em.createQuery(criteria);
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", Location.QUERY_CACHE_REGION_NAME);

        return query.getResultList();
    }
}
