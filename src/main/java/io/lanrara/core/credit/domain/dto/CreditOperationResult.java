/*
 * Carries the outcome of one credit operation: the original request, the credit it touched, an
 * amount per affected transaction id, free-form attributes, the id of the resulting credit
 * transaction and an optional error. Lombok generates getters, setters, a builder, an all-args
 * constructor and copying with-methods. The two add methods create their maps on first use and
 * return this, so calls can be chained.
 */
package io.lanrara.core.credit.domain.dto;

import io.lanrara.core.credit.domain.Credit;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.With;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@Getter
@Setter
@AllArgsConstructor
@With
public class CreditOperationResult implements Serializable {

  private CreditOperationRequest request;
  private Credit credit;
  private Map<Long, BigDecimal> affectTransactions;
  private Map<String, Object> attributes;
  private Long creditTransactionId;
  private CreditOperationError error;

  /**
   * Leaves both maps, the transaction id and the error null; the add methods below fill the maps
   * only when first called.
   */
  public CreditOperationResult(@NotNull CreditOperationRequest request, @Nullable Credit credit) {
    this.request = request;
    this.credit = credit;
  }

  public boolean isError() {
    // A missing error counts as success, so the result reports an error only once an error object
    // is set and that object itself says isError.
    return error == null ? false : error.isError();
  }

  public CreditOperationResult addAffectTransaction(Long id, BigDecimal amount) {
    if (affectTransactions == null) {
      affectTransactions = new HashMap<>();
    }
    // put replaces any earlier amount stored for the same id rather than adding to it.
    affectTransactions.put(id, amount);
    return this;
  }

  public CreditOperationResult addAttribute(String key, Object value) {
    if (attributes == null) {
      attributes = new HashMap<>();
    }
    attributes.put(key, value);
    return this;
  }
}
