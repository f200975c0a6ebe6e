/*
 * Looks up the postal code entry configured under a given discriminate fee, using a JPA criteria
 * query that matches both the fee's id and the exact postal code string.
 */
package io.lanrara.core.fulfillment.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.core.fulfillment.domain.DiscriminateFee;
import io.lanrara.core.fulfillment.domain.DiscriminatePostalCode;
import io.lanrara.core.fulfillment.domain.DiscriminatePostalCodeImpl;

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
public class DiscriminateFeeDaoImpl implements DiscriminateFeeDao {

    @Autowired
    protected PlatformEntityManager em;

    /**
     * Finds discriminate postal code by postal code.
     * @param fee        Discriminate Fee
     * @param postalCode Postal Code to search
     * @return Discriminate Postal Code if it exists.
     */
    @Override
    public DiscriminatePostalCode findDiscriminatePostalCodeByPostalCode(DiscriminateFee fee, String postalCode) {
        CriteriaBuilder builder = em.getCriteriaBuilder();
        CriteriaQuery<DiscriminatePostalCode> criteria = builder.createQuery(DiscriminatePostalCode.class);
        // The root is the mapped implementation class, while the query result is typed as the
        // interface.
        Root<DiscriminatePostalCodeImpl> root = criteria.from(DiscriminatePostalCodeImpl.class);
        criteria.select(root);
        List<Predicate> predicates = new ArrayList<>();
        // The query follows discriminateFee to its id, so fee must be non-null or getId throws.
        predicates.add(builder.equal(root.get("discriminateFee").get("id"), fee.getId()));
        predicates.add(builder.equal(root.get("postalCode"), postalCode));
        criteria.where(predicates.toArray(new Predicate[predicates.size()]));
        TypedQuery<DiscriminatePostalCode> query = em.createQuery(criteria);
        // At most ten rows are loaded and the query is marked cacheable for Hibernate;
        // CollectionUtil.getElement then reduces that list to the single value returned.
        query.setMaxResults(10);
        query.setHint("org.hibernate.cacheable", true);
        return CollectionUtil.getElement(query.getResultList());
    }
}
