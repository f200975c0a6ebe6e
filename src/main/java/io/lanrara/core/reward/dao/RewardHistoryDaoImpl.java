/*
 * Counts and records reward history entries through the platform entity manager. getRewardCount
 * builds a count query whose filters depend on its arguments. Calling create and then persist adds
 * a new entry, which later counts include.
 */
package io.lanrara.core.reward.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.RewardHistory;
import io.lanrara.core.reward.domain.RewardHistoryImpl;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RewardHistoryDaoImpl implements RewardHistoryDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public Long getRewardCount(Reward reward, Customer customer, boolean byDay) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
        Root<RewardHistoryImpl> root = criteria.from(RewardHistoryImpl.class);

        criteria.select(builder.count(root));

        List<Predicate> restrictions = new ArrayList<Predicate>();
        // The reward filter is always applied. A null customer leaves the count across all
        // customers; otherwise only rows with that customer's id are counted.
        restrictions.add(builder.equal(root.get("reward"), reward));
        if(customer != null) {
            restrictions.add(builder.equal(root.get("customerId"), customer.getId()));
        }
        // limit the count to histories created today
        if(byDay) {
            // Compares against the database's current date rather than the JVM clock, after
            // casting the creation timestamp to a date.
            restrictions.add(builder.equal(root.get("created").get("createdAt").as(Date.class), builder.currentDate()));
        }
        criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

        TypedQuery<Long> query = em.createQuery(criteria);
        // A day's count is not cached: its key would not change with the database's current date.
        query.setHint("org.hibernate.cacheable", !byDay);
        query.setHint("org.hibernate.cacheRegion", Reward.CACHE_QUERY_REGION_NAME);

        // A count query yields exactly one row, e.g. 0 when nothing matches, so getSingleResult
        // does not fail on an empty match.
        return query.getSingleResult();
    }

    @Override
    public RewardHistory create() {
        return em.create(RewardHistory.class);
    }

    @Override
    public void persist(RewardHistory rewardHistory) {
        em.persist(rewardHistory);
    }
}
