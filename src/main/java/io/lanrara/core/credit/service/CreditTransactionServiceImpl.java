package io.lanrara.core.credit.service;

import io.lanrara.common.web.response.Paging;
import io.lanrara.core.credit.domain.Credit;
import io.lanrara.core.credit.domain.CreditTransaction;
import io.lanrara.core.credit.domain.CreditTransactionXref;
import io.lanrara.core.credit.domain.dto.CreditDTO;
import io.lanrara.core.credit.domain.dto.CreditOperationRequest;
import io.lanrara.core.credit.domain.dto.CreditOperationResult;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceRequest;
import io.lanrara.core.credit.domain.dto.CreditSyncBalanceResult;
import io.lanrara.core.credit.domain.dto.CreditSyncResult;
import io.lanrara.core.credit.domain.type.CreditAddType;
import io.lanrara.core.credit.domain.type.CreditOperationErrorType;
import io.lanrara.core.credit.domain.type.CreditProcessType;
import io.lanrara.core.credit.domain.type.CreditSubtractType;
import io.lanrara.core.credit.domain.type.CreditType;
import io.lanrara.core.credit.exception.CreditOperationException;
import io.lanrara.core.credit.service.extension.CreditTransactionExtensionHandler;
import io.lanrara.core.credit.service.extension.CreditTransactionExtensionManager;
import io.lanrara.core.credit.service.provider.CreditSyncManager;
import io.lanrara.core.webhook.event.WebhookCoreEvent;
import io.lanrara.core.webhook.event.type.CreditEndpointType;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.extension.ExtensionResultHolder;
import org.dalnovan.common.extension.ExtensionResultStatusType;
import org.dalnovan.profile.core.domain.Customer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * {@link CreditTransactionService} default implementation, any credit transaction logic handle through this implementation,
 * in case request operation external sync, then the transaction is synced with external system through {@link CreditSyncManager}
 */
@Service
public class CreditTransactionServiceImpl implements CreditTransactionService {

    @Autowired
    protected CreditService creditService;

    @Autowired
    protected CreditTransactionExtensionManager extensionManager;

    @Autowired
    protected CreditSyncManager creditSyncManager;

    @Override
    @Transactional("rcmTransactionManager")
    public CreditDTO balance(String accountNumber, Customer customer, boolean includeTransactions, Paging paging) throws CreditOperationException {
        return balance(accountNumber, customer, includeTransactions, null, null, paging);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public CreditDTO balance(String accountNumber, Customer customer, boolean includeTransactions, LocalDateTime availableAt, LocalDateTime availableUntil, Paging paging) throws CreditOperationException {
        // Database credit record
        Credit credit = creditService.findCreditByAccountNumber(accountNumber);

        // Validate credit
        validate(credit, customer);

        // Find balance through credit sync manager
        CreditSyncBalanceResult result = creditSyncManager.balance(new CreditSyncBalanceRequest(credit, availableAt, availableUntil, includeTransactions, paging));
        // A provider result takes precedence, and in that case no internal transactions or counts
        // are read.
        if (result != null) {
            CreditDTO creditDTO = result.getResult();
            // When the provider asks for it, the internal balance is moved to the external amount
            // by a SYNC deposit or subtract. For example, internal 100 against external 80
            // subtracts 20.
            if (result.isShouldSyncInternalCredit()) {
                syncInternalCreditBalance(credit, creditDTO);
            }
            // Credit balance update date
            return creditDTO.withReadBalanceDate(LocalDateTime.now());
        }

        // Count total credit transactions
        Integer transactionTotalCount = creditService.getCreditTransactionCount(credit, availableAt, availableUntil);
        // Paging must be non-null on this path. The total is set before init() and before the page
        // query uses it.
        paging.setTotalCount(transactionTotalCount);
        paging.init();

        // Credit transactions exists within request category
        List<CreditTransaction> transactions = creditService.getCreditTransactions(credit, availableAt, availableUntil, paging);

        // Return result
        CreditDTO dto = new CreditDTO(credit, true).withPaging(paging);
        dto.withCreditTransactions(transactions).withReadBalanceDate(LocalDateTime.now());
        return dto;
    }

    /**
     * Sync external credit amount with internal credit
     */
    private void syncInternalCreditBalance(Credit credit, CreditDTO creditDTO) throws CreditOperationException {
        // Equal amounts need no correcting transaction. If the external amount is 120 and the
        // internal one is 100, a deposit of 20 follows.
        if (!credit.getAmount().equals(creditDTO.getAmount())) {
            if (credit.getAmount().greaterThan(creditDTO.getAmount())) {
                // Result amount less than credit existing amount, in this case should be subtract amount
                CreditOperationRequest subtractRequest = new CreditOperationRequest(credit.getAccountNumber(),
                        CreditSubtractType.SYNC, credit.getAmount().subtract(creditDTO.getAmount()).getAmount(),
                        credit.getCurrency(), false);
                // Subtract amount in case external credit amount less than internal credit
                subtract(subtractRequest);
            } else if (credit.getAmount().lessThan(creditDTO.getAmount())) {
                // Result amount greater than credit existing amount, in this case should be add amount
                CreditOperationRequest addRequest = new CreditOperationRequest(credit.getAccountNumber(),
                        CreditAddType.SYNC, creditDTO.getAmount().subtract(credit.getAmount()).getAmount(),
                        credit.getCurrency(), false);
                // Add amount in case external credit amount greater than internal credit
                deposit(addRequest);
            }
        }
    }

    /**
     * Validate credit with case assign customer
     */
    private void validate(Credit credit, Customer customer) throws CreditOperationException {
        // Make sure credit exists
        if (credit == null) {
            throw new CreditOperationException(CreditOperationErrorType.CREDIT_NOT_FOUND);
        }

        // Make sure credit assign to customer
        if (credit.getCreditType().isAssignCustomer() && !credit.getCustomer().equals(customer)) {
            throw new CreditOperationException(CreditOperationErrorType.NOT_OWNED_CUSTOMER);
        }
    }

    @Override
    @Transactional("rcmTransactionManager")
    public CreditOperationResult deposit(CreditOperationRequest request) throws CreditOperationException {
        // Deposit and subtract share one path. The direction comes from the request's process
        // type, not from which method was called.
        return depositOrSubtractCredit(request);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public CreditOperationResult subtract(CreditOperationRequest request) throws CreditOperationException {
        return depositOrSubtractCredit(request);
    }

    @Override
    @Transactional("rcmTransactionManager")
    public CreditOperationResult redeem(CreditOperationRequest request) throws CreditOperationException {
        // Get credit from request
        Credit giftCard = getCreditFromRequest(request);

        // Sync with external service
        CreditSyncResult syncResult = creditSyncManager.sync(request.withExternalId(giftCard.getExternalId()));

        // Continue internally only when the sync result asks for it, otherwise just return its result
        if (syncResult.isShouldInternalProcess()) {
            // The external sync result re-constructs to the most appropriate request for final internal process.
            request = syncResult.getResult().getRequest();
            // Issue or get existing credit of customer, a customer can have only one customer credit
            Credit credit = creditService.issueCredit(CreditType.CUSTOMER_CREDIT, request.getCurrency(), request.getCustomer());

            // Build new instance result with request and credit
            CreditOperationResult result = new CreditOperationResult(request, giftCard);
            ExtensionResultHolder<CreditOperationResult> erh = new ExtensionResultHolder<CreditOperationResult>().withResult(result);

            // Call pre redeem hook
            ExtensionResultStatusType statusType = ((CreditTransactionExtensionHandler) extensionManager.getProxy()).preRedeem(erh, request);
            if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                result = erh.getResult();
            }

            // Deposit amount into customer credit, means the customer balance will increase
            deposit(new CreditOperationRequest(credit.getAccountNumber(), CreditAddType.REDEEM, result.getCredit().getAmount().getAmount(), credit.getCurrency()));

            // Subtract amount from gift card
            subtract(new CreditOperationRequest(giftCard.getAccountNumber(), CreditSubtractType.REDEEM, result.getCredit().getAmount().getAmount(), giftCard.getCurrency()));

            // The post hook sees the customer credit, not the gift card.
            CreditOperationResult postResult = new CreditOperationResult(request, credit);
            erh = new ExtensionResultHolder<CreditOperationResult>().withResult(postResult);

            // Call post redeem hook
            statusType = ((CreditTransactionExtensionHandler) extensionManager.getProxy()).postRedeem(erh);
            if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
                postResult = erh.getResult();
            }

            return postResult;
        } else {
            return syncResult.getResult();
        }
    }

    /**
     * Trying get credit and do deposit or subtract amount, synchronizing with external system first
     * in case the request asks for it
     */
    protected CreditOperationResult depositOrSubtractCredit(CreditOperationRequest request) throws CreditOperationException {
        // Retrieve related credit from request
        Credit credit = getCreditFromRequest(request);

        // External sync runs only when the request asks for it, and its result may end the
        // operation here.
        if (request.isShouldSyncExternal()) {
            // Sync with external service
            CreditSyncResult syncResult = creditSyncManager.sync(request.withExternalId(credit.getExternalId()));

            // In case external sync result says no need for internal process, just return its result
            if (!syncResult.isShouldInternalProcess()) {
                return syncResult.getResult();
            }

            // The external sync result re-constructs to the most appropriate request for final internal process.
            request = syncResult.getResult().getRequest();
        }

        CreditOperationResult result = new CreditOperationResult(request, credit);
        ExtensionResultHolder<CreditOperationResult> erh = new ExtensionResultHolder<CreditOperationResult>().withResult(result);
        ExtensionResultStatusType statusType;

        // Call pre operation hook (deposit / subtract)
        if (request.getCreditProcessType().equals(CreditProcessType.ADD)) {
            statusType = ((CreditTransactionExtensionHandler) extensionManager.getProxy()).preDeposit(erh, request);
        } else {
            statusType = ((CreditTransactionExtensionHandler) extensionManager.getProxy()).preSubtract(erh, request);
        }
        if (!statusType.equals(ExtensionResultStatusType.NOT_HANDLED)) {
            result = erh.getResult();
        }

        // Save credit transaction
        saveCreditTransaction(request, result);
        // Refresh credit object
        result.setCredit(creditService.refresh(credit));
        // Post hooks can change the returned result only through this holder, and their status is
        // not checked.
        erh = new ExtensionResultHolder<CreditOperationResult>().withResult(result);

        // Call post operation hook (deposit / subtract)
        CreditEndpointType endpointType;
        if (request.getCreditProcessType().equals(CreditProcessType.ADD)) {
            endpointType = CreditEndpointType.CREDIT_DEPOSITED;
            ((CreditTransactionExtensionHandler) extensionManager.getProxy()).postDeposit(erh);
        } else {
            endpointType = CreditEndpointType.CREDIT_SUBTRACTED;
            ((CreditTransactionExtensionHandler) extensionManager.getProxy()).postSubtract(erh);
        }

        // Reloads the saved transaction by the id set while saving, and this is what the webhook
        // event carries.
        CreditTransaction transaction = creditService.findCreditTransctionById(result.getCreditTransactionId());

        // Call webhook after complete operation
        WebhookCoreEvent.event(endpointType, transaction).raise();

        return erh.getResult();
    }

    private Credit getCreditFromRequest(CreditOperationRequest request) throws CreditOperationException {
        Credit credit = creditService.findCreditByAccountNumber(request.getAccountNumber());
        if (credit == null) {
            throw new CreditOperationException(CreditOperationErrorType.CREDIT_NOT_FOUND);
        }
        return credit;
    }

    /**
     * The operation on existing credit amount
     */
    private void saveCreditTransaction(CreditOperationRequest request, CreditOperationResult result) throws CreditOperationException {
        // Credit of the operation result
        Credit credit = result.getCredit();

        // Create credit transaction
        CreditTransaction transaction = creditService.createTransaction();
        transaction.setAmount(result.getRequest().getAmount());
        transaction.setCause(result.getRequest().getCause());
        transaction.setCredit(credit);
        transaction.setCreditProcessType(request.getCreditProcessType().getType());
        transaction.setDescription(request.getDescription());

        // Set expired date in case exists
        if (request.getExpirationDays() != null) {
            // Expiry is counted from now. For example, 30 days gives now plus 30 days.
            LocalDateTime expirationDate = LocalDateTime.now().plusDays(request.getExpirationDays());
            transaction.setExpirationDate(expirationDate);
        }

        // Set credit transaction xref
        setCreditTransactionXrefs(result, transaction);

        // Save credit transaction
        transaction = creditService.save(transaction);

        // Update result with related credit transaction record
        result.setCreditTransactionId(transaction.getId());
    }

    private void setCreditTransactionXrefs(CreditOperationResult result, CreditTransaction transaction) {
        // Each entry links an affected transaction id to an amount as a parent xref. A null or
        // empty map adds none.
        if (MapUtils.isNotEmpty(result.getAffectTransactions())) {
            for (Map.Entry<Long, BigDecimal> entry : result.getAffectTransactions().entrySet()) {
                CreditTransaction parentTransaction = creditService.findCreditTransctionById(entry.getKey());
                CreditTransactionXref xref = creditService.createCreditTransactionXref();
                xref.setParentCreditTransaction(parentTransaction);
                xref.setCreditTransaction(transaction);
                xref.setAmount(entry.getValue());
                transaction.addCreditTransactionXref(xref);
            }
        }
    }
}
