/*
 * Maps a credit account to table T_CREDIT, caches it in the credit cache region and annotates it
 * for admin screens. The balance is never stored: two SQL formulas sum the amounts of live ADD and
 * SUBTRACT transactions when the row is loaded, and getAmount subtracts one sum from the other.
 * Money-valued fields are held as bare BigDecimal, and the accessors attach the credit's currency.
 * Equality, the external-id fallback and the admin entity name all rest on accountNumber. The
 * transaction list is owned through full cascade with orphan removal, so edits to the list are
 * persisted with the credit.
 */
package io.lanrara.core.credit.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.IndexField;
import io.lanrara.common.jpa.domain.annotation.Unique;
import io.lanrara.common.util.MoneyUtil;
import io.lanrara.core.credit.domain.type.CreditType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.currency.domain.BroadleafCurrencyImpl;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationToOneLookup;
import org.dalnovan.common.presentation.ConfigurationItem;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.ValidationConfiguration;
import org.dalnovan.common.presentation.client.LookupType;
import org.dalnovan.common.presentation.client.ModifiableType;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.dalnovan.profile.core.domain.Customer;
import org.dalnovan.profile.core.domain.CustomerImpl;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Formula;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_CREDIT")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE, region = Credit.CACHE_REGION_NAME)
@AdminPresentationClass(friendlyName = "CreditImpl")
@Getter
@Setter
@EqualsAndHashCode(callSuper = false, onlyExplicitlyIncluded = true)
public class CreditImpl implements Credit, AdminMainEntity {

    /**
     * The id is generated when the credit is persisted; it is null before that.
     */
    @Id
    @Column(name = "CREDIT_ID")
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator("Credit")
    @GeneratedValue
    protected Long id;

    /**
     * Kept as the raw type string; getCreditType turns it into a CreditType when read.
     */
    @Column(name = "CREDIT_TYPE")
    @IndexField
    @AdminPresentation(
            friendlyName = "CreditImpl_CreditType",
            gridOrder = 100,
            prominent = true,
            modifiableType = ModifiableType.ADD_ONLY,
            requiredOverride = RequiredOverride.REQUIRED,
            broadleafEnumeration = "io.lanrara.core.credit.domain.type.CreditType",
            fieldType = SupportedFieldType.BROADLEAF_ENUMERATION
    )
    protected String creditType;

    /**
     * Unique and fixed after creation. It also serves as the fallback external id, as the admin
     * entity name, and as the one field of equals and hashCode.
     */
    @EqualsAndHashCode.Include
    @Column(name = "ACCOUNT_NUMBER")
    @Unique
    @AdminPresentation(
            friendlyName = "CreditImpl_AccountNumber",
            gridOrder = 200,
            prominent = true,
            order = 200,
            tooltip = "CreditImpl_AccountNumber_Tooltip",
            modifiableType = ModifiableType.ADD_ONLY
    )
    protected String accountNumber;

    /**
     * Two admin validators apply: one checks the value is unique, the other allows only ASCII
     * letters, digits, hyphen and underscore. Because the pattern uses *, an empty string passes
     * the regex, and getExternalId returns it as is, since only null falls back to the account
     * number.
     */
    @Column(name = "EXTERNAL_ID")
    @IndexField
    @AdminPresentation(
            friendlyName = "CreditImpl_ExternalID",
            tab = "Tab_Advanced",
            tabOrder = 1100,
            order = 6000,
            tooltip = "CreditImpl_ExternalID_Tooltip",
            validationConfigurations = {
                    @ValidationConfiguration(
                            validationImplementation = "blUniqueValueValidator",
                            configurationItems = {
                                    @ConfigurationItem(
                                            itemName = "errorMessage",
                                            itemValue = "admin.message.error.duplicated.key"
                                    ),
                                    @ConfigurationItem(
                                            itemName = "ONE_TIME_ONLY",
                                            itemValue = "true"
                                    )
                            }
                    ),
                    @ValidationConfiguration(
                            validationImplementation = "blRegexPropertyValidator",
                            configurationItems = {
                                    @ConfigurationItem(
                                            itemName = "errorMessage",
                                            itemValue = "message.error.regex.number.english.ext"
                                    ),
                                    @ConfigurationItem(
                                            itemName = "regularExpression",
                                            itemValue = "^[a-zA-Z0-9-_]*$"
                                    )
                            }
                    )
            }
    )
    protected String externalId;

    /**
     * Cascades only REFRESH, so saving a credit never inserts or updates the currency row it
     * points to.
     */
    @ManyToOne(targetEntity = BroadleafCurrencyImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CURRENCY_CODE")
    @IndexField
    @AdminPresentation(
            friendlyName = "CreditImpl_Currency",
            order = 300,
            prominent = true,
            gridOrder = 300,
            requiredOverride = RequiredOverride.REQUIRED,
            modifiableType = ModifiableType.ADD_ONLY
    )
    @AdminPresentationToOneLookup(
            lookupType = LookupType.DROPDOWN,
            lookupDisplayProperty = "friendlyName"
    )
    protected BroadleafCurrency currency;

    /**
     * Computed by the database each time the entity is loaded and never written back. A
     * transaction counts only while unexpired (null expiry counts as never expiring), active or
     * null, and not archived. For example, ADD rows of 100 and 50, where the 50 expired yesterday,
     * give 100. SQL SUM yields null when no row matches, so a credit without ADD rows loads this
     * as null.
     */
    @Formula("(select sum(h.amount) from T_CREDIT_TRANSACTION h where (h.credit_id = credit_id) and (h.expiration_date is null or h.expiration_date > now()) and (h.is_active is null or h.is_active = true) and (h.is_archived is null or h.is_archived = false) and (h.process_type = 'ADD'))")
    @AdminPresentation(
            friendlyName = "CreditImpl_AvailableAdded",
            readOnly = true,
            modifiableType = ModifiableType.MODIFY_ONLY,
            defaultValue = "0"
    )
    protected BigDecimal availableAdded;

    /**
     * Same filter as availableAdded but for SUBTRACT rows. The sum is taken as stored, and
     * getAmount subtracts it from the added total. It goes stale until the entity is reloaded.
     */
    @Formula("(select sum(h.amount) from T_CREDIT_TRANSACTION h where (h.credit_id = credit_id) and (h.expiration_date is null or h.expiration_date > now()) and (h.is_active is null or h.is_active = true) and (h.is_archived is null or h.is_archived = false) and (h.process_type = 'SUBTRACT'))")
    @AdminPresentation(
            friendlyName = "CreditImpl_AvailableSubtracted",
            readOnly = true,
            modifiableType = ModifiableType.MODIFY_ONLY,
            defaultValue = "0"
    )
    protected BigDecimal availableSubtracted;

    /**
     * Not persisted; it exists only so the admin form can take an adjustment value.
     */
    @Transient
    @AdminPresentation(
            friendlyName = "CreditImpl_AdjustAmount",
            modifiableType = ModifiableType.MODIFY_ONLY,
            order = 500,
            tooltip = "CreditImpl_AdjustAmount_Tooltip",
            fieldType = SupportedFieldType.MONEY
    )
    protected BigDecimal adjustAmount;

    /**
     * Holds only the number; getMinimumLimitAmount pairs it with the current currency on each
     * read.
     */
    @Column(name = "MINIMUM_LIMIT_AMOUNT")
    protected BigDecimal minimumLimitAmount;

    @ManyToOne(targetEntity = CustomerImpl.class, cascade = {CascadeType.REFRESH})
    @JoinColumn(name = "CUSTOMER_ID")
    @IndexField
    @AdminPresentation(
            friendlyName = "CreditImpl_Customer",
            order = 600,
            prominent = true,
            gridOrder = 600,
            modifiableType = ModifiableType.ADD_ONLY
    )
    @AdminPresentationToOneLookup(lookupDisplayProperty = "firstName")
    protected Customer customer;

    /**
     * The transaction side owns the foreign key through its credit property. Removing an entry
     * from this list deletes that row on flush. BatchSize loads the lists of up to 20 credits in
     * one query. The list is cached in a different region from the credit entity itself.
     */
    @OneToMany(
            mappedBy = "credit",
            targetEntity = CreditTransactionImpl.class,
            cascade = {CascadeType.ALL},
            orphanRemoval = true
    )
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blCustomerElements")
    @BatchSize(size = 20)
    @AdminPresentationCollection(
            friendlyName = "CreditImpl_CreditHistories",
            order = 700,
            sortProperty = "id",
            sortAscending = false
    )
    protected List<CreditTransaction> creditTransactions = new ArrayList<>();

    /**
     * Nullable Boolean, so a missing value is distinct from false.
     */
    @Column(name = "IS_ARCHIVED")
    protected Boolean archived;


    /**
     * Derives the balance from the two formula sums, for example added 100 and subtracted 30 give
     * 70. When no currency is set, the Money is built without one.
     */
    public Money getAmount() {
        BigDecimal amount = getCalculatedAmount(this.availableAdded, this.availableSubtracted);
        if (this.currency != null) {
            return new Money(amount, currency);
        } else {
            return new Money(amount);
        }
    }

    @Override
    public Money getMinimumLimitAmount() {
        // Builds the result from the stored number and the credit's current currency, so changing
        // the currency changes how this limit reads.
        return MoneyUtil.getMoney(minimumLimitAmount, getCurrency());
    }

    @Override
    public void setMinimumLimitAmount(Money minimumLimitAmount) {
        // Null clears the limit. Otherwise only the amount is kept, and the Money's own currency
        // is not stored; reads attach the credit's currency.
        if (minimumLimitAmount == null) {
            this.minimumLimitAmount = null;
        } else {
            this.minimumLimitAmount = minimumLimitAmount.getAmount();
        }
    }

    @Override
    public CreditType getCreditType() {
        // A null string yields null without calling the lookup; any other value is resolved
        // through CreditType's instance registry.
        return (creditType == null) ? null : CreditType.getInstance(CreditType.class, this.creditType);
    }

    /**
     * Takes its inputs as arguments instead of reading the fields, so callers can apply the same
     * subtraction to other sums; the arithmetic is delegated to MoneyUtil.
     */
    public BigDecimal getCalculatedAmount(BigDecimal added, BigDecimal subtracted) {
        return MoneyUtil.subtract(added, subtracted);
    }

    @Override
    public String getExternalId() {
        // Falls back to the account number only when externalId is null, so a credit created
        // without an external id still has one.
        return (externalId != null) ? externalId : getAccountNumber();
    }

    public String getMainEntityName() {
        // The admin shows the account number as this entity's name.
        return getAccountNumber();
    }
}
