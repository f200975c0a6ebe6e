package io.lanrara.common.jpa;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.metamodel.EntityType;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Component;

/**
 * The module's entity manager: the shared JPA entity manager of the running transaction, and
 * create(), which builds the mapped entity that implements an entity interface.
 */
@Component
public class PlatformEntityManager {

    @PersistenceContext
    protected EntityManager em;

    public CriteriaBuilder getCriteriaBuilder() {
        return em.getCriteriaBuilder();
    }

    public <T> TypedQuery<T> createQuery(final CriteriaQuery<T> criteria) {
        return em.createQuery(criteria);
    }

    public <T> T find(final Class<T> entityClass, final Object id) {
        return em.find(entityClass, id);
    }

    public Query createNamedQuery(final String name) {
        return em.createNamedQuery(name);
    }

    public Query createQuery(final String query) {
        return em.createQuery(query);
    }

    public void persist(final Object entity) {
        em.persist(entity);
    }

    public <T> T merge(final T entity) {
        return em.merge(entity);
    }

    public void remove(final Object entity) {
        em.remove(entity);
    }

    public void flush() {
        em.flush();
    }

    public boolean contains(final Object entity) {
        return em.contains(entity);
    }

    /**
     * The id of a managed or detached entity; null for a new one.
     */
    public Object getIdentifier(final Object entity) {
        return em.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity);
    }

    /**
     * Re-reads the entity's row after writing pending changes, so that its formulas count them.
     */
    public void refresh(final Object entity) {
        em.flush();
        em.refresh(entity);
    }

    /**
     * A new, unpersisted instance of the one mapped entity class that implements the given type:
     * among several, the one that the others extend.
     */
    public <T> T create(final Class<T> type) {
        final List<Class<?>> mapped = em.getMetamodel().getEntities().stream().map(EntityType::getJavaType)
                .filter(type::isAssignableFrom).collect(Collectors.toList());
        final Class<?> root = mapped.stream().filter(c -> !mapped.contains(c.getSuperclass())).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No mapped entity implements " + type.getName()));
        return type.cast(BeanUtils.instantiateClass(root));
    }
}
