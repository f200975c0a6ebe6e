/*
 * Maps one link between two credit transactions to a row of T_CREDIT_TRANSACTION_XREF.
 * creditTransaction is the transaction whose creditTransactionXrefs list holds the row,
 * parentCreditTransaction is the other one, and amount is the value recorded for the link. Both
 * references are required, and only refresh cascades through them, so saving an xref never saves
 * the transactions it points to. Equality and hashing use the xref's ID and amount plus the IDs of
 * both transactions, never the transactions' full state.
 */
package io.lanrara.core.credit.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;

import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.common.presentation.override.AdminPresentationMergeEntry;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverride;
import org.dalnovan.common.presentation.override.AdminPresentationMergeOverrides;
import org.dalnovan.common.presentation.override.PropertyType;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CREDIT_TRANSACTION_XREF")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Credit.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "CreditTransactionXrefImpl",
        populateToOneFields = PopulateToOneFieldsEnum.TRUE)
@AdminPresentationMergeOverrides(
        @AdminPresentationMergeOverride(name = "",
                mergeEntries = {
                        @AdminPresentationMergeEntry(propertyType = PropertyType.AdminPresentation.READONLY, booleanOverrideValue = true)
                }))
public class CreditTransactionXrefImpl implements CreditTransactionXref {

    // Null until the row is persisted, so two unsaved xrefs with equal amounts and the same
    // transaction IDs compare equal.
    @Id
    @Column(name = "XREF_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("CreditTransactionXref")
    @GeneratedValue
    protected Long id;

    // CreditTransactionImpl's list is mapped by creditTransaction, not by this field. That list
    // therefore holds the rows where a transaction is the child, never those where it is the
    // parent.
    @ManyToOne(targetEntity = CreditTransactionImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "PARENT_TRANSACTION_ID")
    @IndexField
    @AdminPresentation(friendlyName = "CreditTransactionXrefImpl_ParentCreditTransaction")
    @AdminPresentationToOneLookup
    protected CreditTransaction parentCreditTransaction;

    // Owns the TRANSACTION_ID column behind CreditTransactionImpl.creditTransactionXrefs, so it
    // must be set before a row added to that list is linked on save.
    @ManyToOne(targetEntity = CreditTransactionImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "TRANSACTION_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    @AdminPresentationToOneLookup
    protected CreditTransaction creditTransaction;

    // equals compares this with BigDecimal.equals, which is scale-sensitive, so 10 and 10.00000
    // count as different amounts.
    @Column(name = "AMOUNT", precision = 19, scale = 5)
    @AdminPresentation(friendlyName = "CreditTransactionXrefImpl_Amount",
            order = 200,
            prominent = true,
            gridOrder = 200,
            fieldType = SupportedFieldType.MONEY)
    protected BigDecimal amount;

    // Accepts obj only when its class is this class or a subclass of it. The ID and amount are
    // checked first, and the referenced transaction IDs are checked only if those match.
    @Override
    // @formatter:off
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!getClass().isAssignableFrom(obj.getClass())) {
      return false;
    }

    CreditTransactionXref creditTransactionXref = (CreditTransactionXref) obj;

    // For two xrefs with ID 7 and amount 5, both linked to transaction 3 with parent 1, every
    // check passes and true is returned. Changing one parent to transaction 2 returns false at the
    // parent check.
    boolean isEqualsPrimitiveAttributes = Objects.equals(creditTransactionXref.getId(), id) && Objects.equals(creditTransactionXref.getAmount(), amount);
    if (isEqualsPrimitiveAttributes) {
      // Related transactions are compared by their IDs rather than through their own equals, so a
      // comparison never walks further into the entity graph. The check runs when either side
      // holds a reference, and both must hold one.
      if (this.creditTransaction != null || creditTransactionXref.getCreditTransaction() != null) {
        if (this.creditTransaction == null || creditTransactionXref.getCreditTransaction() == null) {
          return false;
        } else {
          if (!Objects.equals(creditTransactionXref.getCreditTransaction().getId(), this.creditTransaction.getId())) {
            return false;
          }
        }
      }
      if (this.parentCreditTransaction != null || creditTransactionXref.getParentCreditTransaction() != null) {
        if (this.parentCreditTransaction == null || creditTransactionXref.getParentCreditTransaction() == null) {
          return false;
        } else {
          if (!Objects.equals(creditTransactionXref.getParentCreditTransaction().getId(), this.parentCreditTransaction.getId())) {
            return false;
          }
        }
      }
    }
    // This is still true only when no reference check returned early; it is false when the ID or
    // amount did not match.
    return isEqualsPrimitiveAttributes;
  }
    // @formatter:on

    @Override
    public int hashCode() {
        // Worked example: ID 7 with a null amount and no transactions gives 31·1+7 = 38, then
        // 1178, then 36518, and finally 1132058.
        final int prime = 31;
        int result = 1;
        // Mixes the same four values as equals, with the transactions taken by ID, so equal xrefs
        // hash alike. A null reference or id contributes 0.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((amount == null) ? 0 : amount.hashCode());
        result = prime * result + ((creditTransaction == null) ? 0 : Objects.hashCode(creditTransaction.getId()));
        result = prime * result + ((parentCreditTransaction == null) ? 0 : Objects.hashCode(parentCreditTransaction.getId()));
        return result;
    }

    // JPA uses this no-argument constructor to create instances for rows it loads.
    public CreditTransactionXrefImpl() {
        // Nothing
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public CreditTransaction getParentCreditTransaction() {
        return parentCreditTransaction;
    }

    @Override
    public CreditTransaction getCreditTransaction() {
        return creditTransaction;
    }

    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setParentCreditTransaction(final CreditTransaction parentCreditTransaction) {
        this.parentCreditTransaction = parentCreditTransaction;
    }

    // Only stores the reference. The transaction's xref list is not updated, so
    // addCreditTransactionXref must also be called on that side for the in-memory list to match.
    @Override
    public void setCreditTransaction(final CreditTransaction creditTransaction) {
        this.creditTransaction = creditTransaction;
    }

    @Override
    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }
}
