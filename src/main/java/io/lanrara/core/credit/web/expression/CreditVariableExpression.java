package io.lanrara.core.credit.web.expression;

import io.lanrara.common.util.LocalDateTimeUtil;
import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.dto.CreditDTO;
import io.lanrara.core.credit.domain.dto.CreditOperationError;
import io.lanrara.core.credit.domain.dto.CreditPaymentDTO;
import io.lanrara.core.credit.exception.CreditOperationException;
import io.lanrara.core.credit.service.CreditService;
import io.lanrara.core.credit.service.CreditTransactionService;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.util.BLCRequestUtils;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.dalnovan.profile.core.service.CustomerUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Variable expression for using credit history on thymeleaf template.
 */
@Component
public class CreditVariableExpression implements BroadleafVariableExpression {

    @Autowired
    protected CreditService creditService;

    @Autowired
    protected CreditTransactionService creditTransactionService;

    @Override
    public String getName() {
        // Templates reach this object by this name; renaming it breaks every template that uses
        // it.
        return "credit";
    }

    public CreditDTO getCreditByType(@NotNull String type) {
        try {
            // Session key is "CREDIT-" plus the type, so type "X" is stored under "CREDIT-X".
            String sessionKey = "CREDIT-" + type;
            // A failed lookup ends in an error DTO, not null or an exception.
            Credit credit = creditService.getCreditForCustomer(type);
            CreditDTO dto = getCreditByAccountNumber(credit.getAccountNumber());
            BLCRequestUtils.setSessionAttributeIfOk(sessionKey, dto);
            return dto;
        } catch (CreditOperationException e) {
            return getErrorCreditDTO(e);
        }
    }

    public boolean hasMoney(@NotNull String type, @NotNull Money money) {
        CreditDTO dto = getCreditByType(type);
        // A DTO without an amount counts as not enough money.
        if (dto == null || dto.getAmount() == null) {
            return false;
        } else {
            // An equal balance counts as enough.
            return dto.getAmount().greaterThanOrEqual(money);
        }

    }

    public boolean hasMoneyAmount(@NotNull String type, @NotNull BigDecimal amount) {
        return hasMoney(type, new Money(amount));
    }

    /**
     * Returns true if the customer's balance is at least the given amount.
     *
     * @param type   Credit Type
     * @param amount Money to compare
     * @return True if money exists
     */
    public boolean hasMoneyAmount(@NotNull String type, @NotNull String amount) {
        // The string is parsed by the Money constructor.
        return hasMoney(type, new Money(amount));
    }

    public CreditDTO getCreditByAccountNumber(@Nullable String accountNumber, int page, int
            pageSize, int pageListSize) {
        // Paging is built from the current request plus the explicit page values.
        return getCreditByAccountNumber(accountNumber, new Paging(BroadleafRequestContext
                .getBroadleafRequestContext().getRequest(), page, pageSize, pageListSize));
    }

    public CreditDTO getCreditByAccountNumber(String accountNumber) {
        return getCreditByAccountNumber(accountNumber, new Paging(BroadleafRequestContext
                .getBroadleafRequestContext().getRequest()));
    }

    /**
     * Retrieves a credit for a given customer and account number.
     *
     * @param accountNumber Account number
     * @param paging        Paging
     * @return Credit DTO
     */
    public CreditDTO getCreditByAccountNumber(String accountNumber, Paging paging) {
        try {
            HttpServletRequest request = BroadleafRequestContext.getBroadleafRequestContext()
                    .getRequest();
            // defaultString falls back to "availableAt" only when "startDate" is absent; a present
            // but empty "startDate" yields "" and does not fall back.
            String requestAvailableAt = StringUtils.defaultString(request.getParameter
                    ("startDate"), request.getParameter("availableAt"));
            String requestAvailableUntil = StringUtils.defaultString(request.getParameter
                    ("endDate"), request.getParameter("availableUntil"));
            // The upper bound is moved to the end of its day so the whole last day is included.
            LocalDateTime availableUntil = LocalDateTimeUtil.getEndOfDay(LocalDateTimeUtil
                    .parseSafe(requestAvailableUntil));
            // Without a start, the window covers one month back from the end of the requested day.
            LocalDateTime availableAt = StringUtils.isNotBlank(requestAvailableAt) ?
                    LocalDateTimeUtil.parseSafe(requestAvailableAt) : availableUntil.minusMonths(1L);
            return creditTransactionService.balance(accountNumber, CustomerUtil.getCustomer()
                    , true, availableAt, availableUntil, paging);
        } catch (CreditOperationException e) {
            return getErrorCreditDTO(e);
        }
    }

    /**
     * Finds the applied credit payment for the given payment type and account number.
     * appliedCreditMap maps a payment type's name to a list of credits.
     * If none is applied, a payment with zero amount is returned.
     *
     * @param appliedCreditMap Map for credits with payment type.
     * @param paymentTypeStr   Payment Type
     * @param accountNumber    Account number to look up.
     * @return Payment Item
     */
    public CreditPaymentDTO getCreditPayments(@Nullable Map<String, List<CreditPaymentDTO>>
                                                      appliedCreditMap, @NotNull String
                                                      paymentTypeStr, @NotNull String accountNumber) {
        PaymentType paymentType = paymentTypeStr == null ? PaymentType.CUSTOMER_CREDIT :
                PaymentType.getInstance(PaymentType.class, paymentTypeStr);
        if (MapUtils.isNotEmpty(appliedCreditMap) && accountNumber != null) {
            for (Map.Entry<String, List<CreditPaymentDTO>> entry : appliedCreditMap.entrySet()) {
                String paymentTypeKey = entry.getKey();
                // Map keys are compared with the raw type string, not the resolved PaymentType; no
                // type string stands for the default customer credit type.
                if (StringUtils.defaultString(paymentTypeStr, PaymentType.CUSTOMER_CREDIT.getType()).equals(paymentTypeKey)) {
                    List<CreditPaymentDTO> dtos = entry.getValue();
                    for (CreditPaymentDTO dto : CollectionUtils.emptyIfNull(dtos)) {
                        // The first DTO with a matching account wins; later duplicates are
                        // ignored.
                        if (dto.getAccountNumber().equals(accountNumber)) {
                            return dto;
                        }
                    }
                }
            }
            // With no matching entry, a zero-amount payment is returned, the same as for an empty
            // map.
            return new CreditPaymentDTO(paymentType, accountNumber, BigDecimal.ZERO);
        } else {
            return new CreditPaymentDTO(paymentType, accountNumber, BigDecimal.ZERO);
        }
    }

    private CreditDTO getErrorCreditDTO(CreditOperationException e) {
        // The error DTO carries only the error type.
        return CreditDTO.builder().error(new CreditOperationError(e.getErrorType())).build();
    }
}
