package io.lanrara.core.credit.service;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.dto.CreditDTO;
import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditOperationResult;
import io.lanrara.core.credit.exception.CreditOperationException;

import java.time.LocalDateTime;

import org.dalnovan.profile.core.domain.Customer;

/**
 * This service use for manage credit transaction, which purpose to handle business logic
 */
public interface CreditTransactionService {

    /**
     * Get credit detail based on {@code accountNumber}, generate summary credit balance
     *
     * @param accountNumber Account number of the credit
     * @param customer      Owner of credit
     * @param paging        Paging request for the credit transactions
     * @return {@link CreditDTO} instance
     * @throws CreditOperationException Exception occupied in case credit not found or customer not owned credit
     */
    CreditDTO balance(String accountNumber, Customer customer, boolean includeTransactions, Paging paging) throws CreditOperationException;

    /**
     * Same as {@link #balance(String, Customer, boolean, Paging)} but provide more filter condition to retrieve credit balance
     *
     * @param availableAt    A {@link LocalDateTime} value present starting date from filter
     * @param availableUntil A {@link LocalDateTime} value present ending date from filter
     */
    CreditDTO balance(String accountNumber, Customer customer, boolean includeTransactions, LocalDateTime availableAt, LocalDateTime availableUntil, Paging paging) throws CreditOperationException;

    /**
     * Deposit amount to credit
     */
    CreditOperationResult deposit(CreditOperationRequest request) throws CreditOperationException;

    /**
     * Subtract amount from credit
     */
    CreditOperationResult subtract(CreditOperationRequest request) throws CreditOperationException;

    /**
     * Redeem a gift card credit into the customer credit. The request is first synced externally,
     * and the sync result determines whether the internal process is performed
     */
    CreditOperationResult redeem(CreditOperationRequest request) throws CreditOperationException;
}
