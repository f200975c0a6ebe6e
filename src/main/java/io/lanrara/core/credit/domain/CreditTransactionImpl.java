/*
 * Maps one credit transaction to a row of T_CREDIT_TRANSACTION, tied to exactly one Credit and
 * carrying a process type code, a cause code, an amount, a confirmation flag, an optional
 * expiration date and a description. With JOINED inheritance, subclass entities keep their extra
 * columns in their own tables keyed by the same ID. Links to other transactions live in
 * CreditTransactionXrefImpl rows whose creditTransaction points here. This class holds only the
 * inverse list, cascading persist and merge to it and deleting any xref dropped from it. Lombok
 * writes the accessors and an equals/hashCode that skip credit.
 */
package io.lanrara.core.credit.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.jpa.domain.embedded.Created;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationAdornedTargetCollection;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.PopulateToOneFieldsEnum;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;

/**
 * 일련의 단위 크레딧 거래
 *
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CREDIT_TRANSACTION")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Credit.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "CreditTransactionImpl",
        populateToOneFields = PopulateToOneFieldsEnum.TRUE)
@Getter
@Setter
@EqualsAndHashCode(exclude = "credit")
public class CreditTransactionImpl implements CreditTransaction, AdminMainEntity {

    /**
     * Generated on persist, so it stays null on a new instance until it is saved; xrefs compare
     * and hash transactions by this value alone.
     */
    @Id
    @Column(name = "TRANSACTION_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("CreditTransaction")
    @GeneratedValue
    protected Long id;

    /**
     * 연결된 {@link Credit}
     */
    @ManyToOne(targetEntity = CreditImpl.class, optional = false, cascade = CascadeType.REFRESH)
    @JoinColumn(name = "CREDIT_ID")
    @IndexField
    @AdminPresentation(excluded = true)
    @AdminPresentationToOneLookup
    protected Credit credit;

    /**
     * 거래와 연결된 {@link CreditProcessType}
     */
    @Column(name = "PROCESS_TYPE")
    @IndexField
    @AdminPresentation(friendlyName = "CreditTransactionImpl_CreditProcessType",
            order = 100,
            prominent = true,
            gridOrder = 100,
            broadleafEnumeration = "io.lanrara.core.credit.domain.type.CreditProcessType",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION)
    protected String creditProcessType;

    /**
     * 해당 거래로 인해 처리되는 크레딧의 양
     */
    @Column(name = "AMOUNT", precision = 19, scale = 5)
    @AdminPresentation(friendlyName = "CreditTransactionImpl_Amount",
            order = 200,
            prominent = true,
            gridOrder = 200,
            fieldType = SupportedFieldType.MONEY)
    protected BigDecimal amount;

    /**
     * 해당 거래로 인해 보유된 크레딧의 금액이 확정 단계로 넘어갔는지 여부
     */
    @Column(name = "IS_CONFIRMED")
    protected Boolean confirmed = false;

    /**
     * 거래의 원인
     */
    @Column(name = "TRANSACTION_CAUSE")
    @IndexField
    @AdminPresentation(friendlyName = "CreditTransactionImpl_Cause",
            order = 300,
            prominent = true,
            gridOrder = 300,
            broadleafEnumeration = "io.lanrara.core.credit.domain.type.CreditAddType",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION)
    protected String cause;

    /**
     * 크레딧 거래 설명
     */
    @Column(name = "TRANSACTION_DESCRIPTION")
    @Text
    @AdminPresentation(friendlyName = "CreditTransactionImpl_Description",
            order = 400,
            largeEntry = true)
    protected String description;

    /**
     * 이 거래를 통해 반환된 크레딧의 만료일
     */
    @Column(name = "EXPIRATION_DATE")
    @AdminPresentation(friendlyName = "CreditTransactionImpl_ExpirationDate",
            order = 600,
            fieldType = SupportedFieldType.DATE)
    protected LocalDateTime expirationDate;

    /**
     * 이 거래가 구성하는 거래 간의 상관 관계
     */
    @OneToMany(targetEntity = CreditTransactionXrefImpl.class, mappedBy = "creditTransaction", orphanRemoval = true)
    @Cascade(value = {org.hibernate.annotations.CascadeType.MERGE, org.hibernate.annotations.CascadeType.PERSIST})
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = Credit.CACHE_REGION_NAME)
    @BatchSize(size = 10)
    @AdminPresentationAdornedTargetCollection(targetObjectProperty = "creditTransaction",
            parentObjectProperty = "parentCreditTransaction",
            friendlyName = "CreditTransactionImpl_CreditTransactionXrefs",
            gridVisibleFields = {"parentCreditTransaction", "amount"}
    )
    protected List<CreditTransactionXref> creditTransactionXrefs = new ArrayList<>();

    /**
     * Unlike confirmed, this flag and archived have no default, so a new instance holds null in
     * both until they are set.
     */
    @Column(name = "IS_ACTIVE")
    protected Boolean active;

    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;

    /**
     * Created along with the entity, so a fresh transaction already carries an embedded value that
     * can be filled in before persisting.
     */
    @Embedded
    protected Created created = new Created();

    /**
     * Hides a null column from callers: a row stored with IS_CONFIRMED null reads back as false
     * here, while the Lombok getter getConfirmed still returns the raw null.
     */
    @Override
    public Boolean isConfirmed() {
        return (confirmed == null) ? false : confirmed;
    }

    /**
     * Builds the label by string concatenation, so a missing part shows as the text null; for
     * example, process type code P with amount 12.5 yields "P 12.5", and with no amount it yields
     * "P null".
     */
    @Override
    public String getMainEntityName() {
        return getCreditProcessType() + " " + getAmount();
    }


    /**
     * JPA needs a no-argument constructor to create entities for rows it loads.
     */
    public CreditTransactionImpl() {
        // Nothing
    }

    /**
     * Appends to the inverse list only. The xref side owns the TRANSACTION_ID column, so the xref
     * must also name this transaction through setCreditTransaction for the link to be stored.
     * Adding the same xref twice leaves it in the list twice.
     */
    @Override
    public void addCreditTransactionXref(final CreditTransactionXref xref) {
        // The list can be null after a null is passed to the Lombok setter, so it is recreated
        // before appending.
        if (creditTransactionXrefs == null) {
            creditTransactionXrefs = new ArrayList<>();
        }
        creditTransactionXrefs.add(xref);
    }
}
