/*
 * Declares one entry in a credit's ledger: a back reference to its Credit, a process type string,
 * an amount, a confirmation flag, cause, description, expiration time and cross-reference records.
 * CreditImpl's balance formulas read these rows, counting those whose process_type column is ADD
 * or SUBTRACT.
 */
package io.lanrara.core.credit.domain;

import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SiteMarker;
import io.lanrara.common.jpa.domain.template.SoftDelete;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

public interface CreditTransaction extends Serializable, SoftDelete, SiteMarker, Historical {

    Long getId();

    void setId(Long id);

    Credit getCredit();

    void setCredit(Credit credit);

    String getCreditProcessType();

    void setCreditProcessType(String creditProcessType);

    BigDecimal getAmount();

    void setAmount(BigDecimal amount);

    /**
     * Returns a Boolean, so null is a possible third state besides true and false.
     */
    Boolean isConfirmed();

    void setConfirmed(Boolean confirmed);

    String getCause();

    void setCause(String cause);

    String getDescription();

    void setDescription(String description);

    LocalDateTime getExpirationDate();

    void setExpirationDate(LocalDateTime expirationDate);

    List<CreditTransactionXref> getCreditTransactionXrefs();

    void setCreditTransactionXrefs(List<CreditTransactionXref> creditTransactionXrefs);

    /**
     * Adds a single cross-reference alongside the whole-list setter above.
     */
    void addCreditTransactionXref(CreditTransactionXref xref);

}
