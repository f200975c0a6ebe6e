/*
 * Defines the contract for a customer credit account, with an account number, an optional external
 * id, a currency, a credit type, an owning customer and a list of transactions, plus constants for
 * admin section paths, criteria keys and cache regions.
 */
package io.lanrara.core.credit.domain;

import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;
import io.lanrara.core.credit.domain.type.CreditType;

import java.io.Serializable;
import java.util.List;

import org.dalnovan.common.currency.domain.BroadleafCurrency;
import org.dalnovan.common.money.Money;
import org.dalnovan.profile.core.domain.Customer;

public interface Credit extends Serializable, SoftDelete, SiteMarker {

    String ADMIN_SECTION_URL_CUSTOMER_CREDIT = "customer-credit";
    String ADMIN_SECTION_URL_GIFT_CARD = "gift-card";
    String ADMIN_SECTION_URL_MILEAGE = "mileage";

    String ADMIN_CRITERIA_CUSTOMER_CREDIT = "CRITERIA_CUSTOMER_CREDIT";
    String ADMIN_CRITERIA_GIFT_CARD = "CRITERIA_GIFT_CARD";
    String ADMIN_CRITERIA_MILEAGE = "CRITERIA_MILEAGE";

    /**
     * CreditImpl uses CACHE_REGION_NAME as the second-level cache region for its entity rows.
     */
    String CACHE_REGION_NAME = "blCreditElements";
    String CACHE_QUERY_REGION_NAME = "blCreditQueryElements";

    Long getId();

    void setId(Long id);

    String getAccountNumber();

    void setAccountNumber(String accountNumber);

    String getExternalId();

    void setExternalId(String externalId);

    BroadleafCurrency getCurrency();

    void setCurrency(BroadleafCurrency currency);

    CreditType getCreditType();

    /**
     * Takes a raw String while the getter returns a CreditType; the implementation stores the
     * string and converts it on each read.
     */
    void setCreditType(String creditType);

    /**
     * Has no setter because implementations derive the balance from transactions rather than
     * storing it.
     */
    Money getAmount();

    Money getMinimumLimitAmount();

    void setMinimumLimitAmount(Money minLimitAmount);

    Customer getCustomer();

    void setCustomer(Customer customer);

    List<CreditTransaction> getCreditTransactions();

    void setCreditTransactions(List<CreditTransaction> creditTransactions);

}
