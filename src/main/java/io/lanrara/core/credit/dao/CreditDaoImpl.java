/*
 * Stores and queries customer credit accounts, their transactions and per-account lock rows
 * through the platform entity manager, using JPA criteria queries. Credit lookups by customer,
 * account number or external id share a cached query region, while lock lookups carry no cache
 * hint and refresh what they find. Transactions are inserted once, archived instead of deleted,
 * and listed newest first within optional creation-time bounds and 1-based pages. lockCredit
 * stamps each lock with a node key fixed when this class loads, and unlockCredit releases a lock
 * only when given that same key.
 */
package io.lanrara.core.credit.dao;

import io.lanrara.common.jpa.PlatformEntityManager;
import io.lanrara.common.jpa.query.QueryHelper;
import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.CreditImpl;
import io.lanrara.core.credit.domain.CreditLock;
import io.lanrara.core.credit.domain.CreditLockImpl;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.credit.domain.CreditTransactionImpl;
import io.lanrara.core.credit.domain.CreditTransactionXref;
import io.lanrara.core.credit.domain.type.CreditOperationErrorType;
import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.credit.exception.CreditOperationException;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CreditDaoImpl implements CreditDao {
  /**
   * Random per class load, so separate JVMs get different keys; it is stamped on every lock this
   * class takes, and unlockCredit compares against it.
   */
  private static final String CREDIT_LOCK_KEY = UUID.randomUUID().toString();

  @Autowired
  protected PlatformEntityManager em;

  @Override
  public List<Credit> getCustomerCredits(Customer customer, CreditType creditType) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Credit> criteria = builder.createQuery(Credit.class);
    Root<CreditImpl> root = criteria.from(CreditImpl.class);
    criteria.select(root);

    List<Predicate> restrictions = new ArrayList<>();
    restrictions.add(builder.equal(root.get("customer"), customer));

    // A null creditType drops the type filter and returns the customer's credits of every type.
    if (creditType != null) {
      restrictions.add(builder.equal(root.get("creditType"), creditType.getType()));
    }

    criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

    TypedQuery<Credit> query = em.createQuery(criteria);
    // Results go to the query cache in the credit region; the other credit lookups below use the
    // same two hints.
    query.setHint("org.hibernate.cacheable", true);
    query.setHint("org.hibernate.cacheRegion", Credit.CACHE_QUERY_REGION_NAME);

    return query.getResultList();
  }

  @Override
  public Credit findCreditById(Long id) {
    return em.find(CreditImpl.class, id);
  }

  @Override
  public Credit findCreditByAccountNumber(String accountNumber) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Credit> criteria = builder.createQuery(Credit.class);
    Root<CreditImpl> root = criteria.from(CreditImpl.class);
    criteria.select(root);

    List<Predicate> restrictions = new ArrayList<>();
    restrictions.add(builder.equal(root.get("accountNumber"), accountNumber));

    criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

    TypedQuery<Credit> query = em.createQuery(criteria);
    query.setHint("org.hibernate.cacheable", true);
    query.setHint("org.hibernate.cacheRegion", Credit.CACHE_QUERY_REGION_NAME);

    List<Credit> result = query.getResultList();

    // The row list is reduced to a single Credit by CollectionUtil.getElement.
    return CollectionUtil.getElement(result);
  }

  @Override
  public Credit findCredit(Customer customer, CreditType creditType, BroadleafCurrency currency) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Credit> criteria = builder.createQuery(Credit.class);
    Root<CreditImpl> root = criteria.from(CreditImpl.class);

    criteria.select(root);

    List<Predicate> restrictions = new ArrayList<>();
    restrictions.add(builder.equal(root.get("customer"), customer));
    // creditType is dereferenced here, so unlike in getCustomerCredits it must not be null.
    restrictions.add(builder.equal(root.get("creditType"), creditType.getType()));
    restrictions.add(builder.equal(root.get("currency"), currency));

    criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

    TypedQuery<Credit> query = em.createQuery(criteria);
    query.setHint("org.hibernate.cacheable", true);
    query.setHint("org.hibernate.cacheRegion", Credit.CACHE_QUERY_REGION_NAME);

    List<Credit> result = query.getResultList();

    return CollectionUtil.getElement(result);
  }

  @Override
  public Credit save(Credit credit) {
    return genericSave(credit);
  }

  @Override
  public CreditTransaction save(CreditTransaction transaction) throws CreditOperationException {
    // A transaction this persistence context already manages is refused with
    // ATTEMPT_MODIFY_TRANSACTION, so this method only inserts new transactions and never writes
    // changes to stored ones.
    if (em.contains(transaction)) {
      throw new CreditOperationException(CreditOperationErrorType.ATTEMPT_MODIFY_TRANSACTION);
    }
    // Unlike genericSave there is no flush here, so the insert and any constraint error may
    // surface only when the persistence context flushes.
    em.persist(transaction);

    return transaction;
  }

  @Override
  public CreditTransaction findCreditTransactionById(Long id) {
    return em.find(CreditTransactionImpl.class, id);
  }

  @Override
  public Credit refresh(Credit credit) {
    // Reloads the credit's state from the database into the same instance, overwriting any
    // unflushed changes made to it.
    em.refresh(credit);

    return credit;
  }

  protected CreditLock findCreditLock(String accountNumber) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<CreditLock> criteria = builder.createQuery(CreditLock.class);
    // Lock rows have a composite key, and only its accountNumber part is matched.
    Root<CreditLockImpl> root = criteria.from(CreditLockImpl.class);
    criteria.select(root);

    List<Predicate> restrictions = new ArrayList<>();
    restrictions.add(builder.equal(root.get("creditLockPk").get("accountNumber"), accountNumber));

    criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

    TypedQuery<CreditLock> query = em.createQuery(criteria);

    List<CreditLock> result = query.getResultList();

    CreditLock creditLock = CollectionUtil.getElement(result);
    // A retry in the same transaction gets back the instance this persistence context already
    // holds, so its row is re-read to see a lock released meanwhile.
    if (creditLock != null) {
      em.refresh(creditLock);
    }
    return creditLock;
  }

  @Override
  public CreditLock lockCredit(String accountNumber) throws CreditOperationException {
    // Check-then-set on one lock row per account. A held lock throws CREDIT_IS_LOCKED, and a free
    // or missing row is taken and stamped with this JVM's node key; the row's version (or key, for
    // a new row) fails the later of two transactions that took it at once.
    CreditLock creditLock = findCreditLock(accountNumber);
    if (creditLock == null) {
      creditLock = new CreditLockImpl();
      creditLock.setAccountNumber(accountNumber);
      // unlockCredit must later be passed this same key to release the lock.
      creditLock.setNodeKey(getCreditLockKey());
      creditLock.setLocked(true);

      em.persist(creditLock);
    } else {
      if (creditLock.isLocked()) {
        throw new CreditOperationException(CreditOperationErrorType.CREDIT_IS_LOCKED);
      }
      creditLock.setLocked(true);
      creditLock.setNodeKey(getCreditLockKey());
      // The caller receives the managed instance that merge returns, not the one changed above.
      creditLock = em.merge(creditLock);
    }

    return creditLock;
  }

  @Override
  public CreditLock unlockCredit(String accountNumber, String nodeKey) throws CreditOperationException {
    CreditLock creditLock = findCreditLock(accountNumber);
    // An account with no lock row is not an error: null is returned and nothing is written.
    if (creditLock != null) {
      // A lock stamped with another node's key cannot be released from here. For example, if key A
      // took the lock, unlockCredit with key B throws INVALID_LOCK_NODE_KEY and the row stays
      // locked.
      if (!creditLock.getNodeKey().equals(nodeKey)) {
        throw new CreditOperationException(CreditOperationErrorType.INVALID_LOCK_NODE_KEY);
      }
      // The flag is cleared whether or not it was set, and the node key stays on the row until the
      // next lockCredit restamps it.
      creditLock.setLocked(false);
      creditLock = em.merge(creditLock);
    }

    return creditLock;
  }

  @Override
  public List<CreditTransaction> getCreditTransactions(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil, Paging paging) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<CreditTransaction> criteria = builder.createQuery(CreditTransaction.class);
    Root<CreditTransactionImpl> root = criteria.from(CreditTransactionImpl.class);
    criteria.select(root);

    List<Predicate> restrictions = new ArrayList<>();
    restrictions.add(builder.equal(root.get("credit"), credit));

    if (availableAt != null) {
      // Both bounds are inclusive and optional; with both null, every transaction of the credit is
      // a candidate.
      restrictions.add(builder.greaterThanOrEqualTo(root.get("created").get("createdAt").as(LocalDateTime.class), availableAt));
    }

    if (availableUntil != null) {
      restrictions.add(builder.lessThanOrEqualTo(root.get("created").get("createdAt").as(LocalDateTime.class), availableUntil));
    }

    // Search fields from the paging's search condition add further conditions; a null paging or a
    // null condition passes null to QueryHelper.
    restrictions.addAll(
        QueryHelper.addSubQueryCondition(builder, root, paging == null || paging.getSearchCondition() == null ? null : paging.getSearchCondition().getSearchFields())
    );

    criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));
    // Newest first by creation time, which is also the order that page offsets count through.
    criteria.orderBy(builder.desc(root.get("created").get("createdAt")));

    TypedQuery<CreditTransaction> query = em.createQuery(criteria);
    addPaging(query, paging);

    return query.getResultList();
  }

  @Override
  public void remove(CreditTransaction transaction) {
    // A soft delete: the row stays with its archived flag set, and rollback clears it again.
    // Neither query method here adds an archived condition itself.
    transaction.setArchived(true);
    em.merge(transaction);
  }

  @Override
  public void rollback(CreditTransaction transaction) {
    transaction.setArchived(false);
    em.merge(transaction);
  }

  @Override
  public Long getCreditTransactionCount(Credit credit, LocalDateTime availableAt, LocalDateTime availableUntil) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Long> criteria = builder.createQuery(Long.class);
    Root<CreditTransactionImpl> root = criteria.from(CreditTransactionImpl.class);
    // Uses the same credit and date bounds as getCreditTransactions but not its search-field
    // conditions, so when search fields are set the count can exceed the rows listed across all
    // pages.
    criteria.select(builder.count(root));

    List<Predicate> restrictions = new ArrayList<>();
    restrictions.add(builder.equal(root.get("credit"), credit));

    if (availableAt != null) {
      restrictions.add(builder.greaterThanOrEqualTo(root.get("created").get("createdAt").as(LocalDateTime.class), availableAt));
    }

    if (availableUntil != null) {
      restrictions.add(builder.lessThanOrEqualTo(root.get("created").get("createdAt").as(LocalDateTime.class), availableUntil));
    }

    criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

    TypedQuery<Long> query = em.createQuery(criteria);

    // A count query yields exactly one row, which is zero when nothing matches.
    return query.getSingleResult();
  }

  @Override
  public CreditTransaction createTransaction() {
    // The instance is built by the platform entity manager from the interface type, with no
    // implementation class named here.
    return em.create(CreditTransaction.class);
  }

  @Override
  public CreditTransactionXref createTransactionXref() {
    return em.create(CreditTransactionXref.class);
  }

  @Override
  public Credit findCreditByExternalId(String externalId) {
    CriteriaBuilder builder = em.getCriteriaBuilder();
    CriteriaQuery<Credit> criteria = builder.createQuery(Credit.class);
    Root<CreditImpl> root = criteria.from(CreditImpl.class);
    criteria.select(root);

    List<Predicate> restrictions = new ArrayList<>();
    // Uses the same single-result reduction and cache region as the account-number lookup.
    restrictions.add(builder.equal(root.get("externalId"), externalId));

    criteria.where(restrictions.toArray(new Predicate[restrictions.size()]));

    TypedQuery<Credit> query = em.createQuery(criteria);
    query.setHint("org.hibernate.cacheable", true);
    query.setHint("org.hibernate.cacheRegion", Credit.CACHE_QUERY_REGION_NAME);

    List<Credit> result = query.getResultList();

    return CollectionUtil.getElement(result);
  }

  /**
   * A managed or detached entity is merged. A new one is persisted and flushed at once, so its
   * insert and any constraint error happen inside this call.
   */
  private <T> T genericSave(T t) {
    // getIdentifier is what separates detached from new: an entity that carries an id but is not
    // managed is merged, so a pre-set id never leads to an insert.
    if (em.contains(t) || em.getIdentifier(t) != null) {
      return em.merge(t);
    } else {
      em.persist(t);
      em.flush();

      return t;
    }
  }

  private String getCreditLockKey() {
    return CREDIT_LOCK_KEY;
  }

  protected void addPaging(
      TypedQuery query,
      Paging paging
  ) {
    // A null paging, or a page size of zero or below, leaves the query unlimited and returns every
    // matching row.
    if (paging != null && paging.getPageSize() > 0) {
      // Pages are 1-based: page 3 with size 20 skips (3-1)*20 = 40 rows and returns rows 41 to 60,
      // while page 1 starts at offset 0.
      query.setFirstResult((paging.getPage() - 1) * paging.getPageSize());
      query.setMaxResults(paging.getPageSize());
    }
  }
}
