/*
 * Loads rewards through the platform entity manager, either by primary key or with a criteria
 * query. The query selects rewards of one type that are available right now, and its results are
 * cached in the reward query region.
 */
package io.lanrara.core.reward.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.QueryHelper;
import io.lanrara.core.reward.domain.Reward;
import io.lanrara.core.reward.domain.RewardImpl;
import io.lanrara.core.reward.domain.type.RewardType;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class RewardDaoImpl implements RewardDao {

    @Autowired
    protected PlatformEntityManager em;

    @Override
    public Reward findRewardById(Long id) {
        return em.find(RewardImpl.class, id);
    }

    @Override
    public List<Reward> getAvailableRewardByRewardType(RewardType rewardType) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<Reward> criteria = builder.createQuery(Reward.class);
        Root<RewardImpl> root = criteria.from(RewardImpl.class);
        criteria.select(root);

        List<Predicate> predicates = new ArrayList<Predicate>();
        // Matches the stored rewardType against rewardType.getType(), so a null rewardType throws
        // here.
        predicates.add(builder.equal(root.get("rewardType"), rewardType.getType()));
        // The current JVM time is passed to the helper, and where() combines the list the helper
        // returns, not the original one, with AND.
        predicates = QueryHelper.addAvailableDateTimePredicate(builder, root, LocalDateTime.now(), predicates);

        criteria.where(predicates.toArray(new Predicate[predicates.size()]));

        TypedQuery<Reward> query = em.createQuery(criteria);
        // Marks the query cacheable in the reward query region, so repeated calls with the same
        // parameters can be answered from the cache.
        query.setHint("org.hibernate.cacheable", true);
        query.setHint("org.hibernate.cacheRegion", Reward.CACHE_QUERY_REGION_NAME);

        return query.getResultList();
    }
}
