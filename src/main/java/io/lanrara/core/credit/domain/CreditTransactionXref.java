package io.lanrara.core.credit.domain;

import io.lanrara.common.jpa.domain.template.Historical;
import io.lanrara.common.jpa.domain.template.SiteMarker;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * {@link CreditTransaction} 간의 상관 관계
 */
public interface CreditTransactionXref extends Serializable, SiteMarker, Historical {

    /**
     * ID 를 반환
     *
     * @return
     */
    Long getId();

    /**
     * ID 를 설정
     *
     * @param id
     */
    void setId(Long id);

    /**
     * 인출 거래를 반환
     *
     * @return
     */
    CreditTransaction getParentCreditTransaction();

    /**
     * 인출 거래를 지정
     *
     * @param parentCreditTransaction
     */
    void setParentCreditTransaction(CreditTransaction parentCreditTransaction);

    /**
     * 연관 거래를 반환
     *
     * @return
     */
    CreditTransaction getCreditTransaction();

    /**
     * 연관 거래를 지정
     *
     * @param creditTransaction
     */
    void setCreditTransaction(CreditTransaction creditTransaction);

    /**
     * 금액
     *
     * @return
     */
    BigDecimal getAmount();

    /**
     * 금액 설정
     *
     * @param amount
     */
    void setAmount(BigDecimal amount);
}
