/*
 * Reverses gateway payments for a claim: for a cancel, or for a return only when it is being
 * submitted. It rolls back every refundable transaction of each active order payment whose type
 * matches an active refund payment. Each gateway reply becomes a new child PaymentTransaction that
 * is saved and sorted into confirmed or failed lists, while the claim's refund amount is counted
 * down by successful amounts. Those lists are stored under STAGE in the shared state
 * configurations and registered with the state manager before the outcome is judged. Full success
 * lowers the affected order payment amounts; any failure or leftover amount goes to
 * handleUnsuccessfulTransactions, which always throws REFUND_FAILED.
 */
package io.lanrara.core.workflow.claim.request;

import io.lanrara.common.util.IpAddressUtil;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.RegisterActivity;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.common.workflow.state.ActivityStateManagerImpl;
import io.lanrara.core.setting.workflow.claim.type.ClaimProcessorType;
import io.lanrara.core.workflow.claim.AbstractClaimActivity;
import io.lanrara.core.workflow.claim.ClaimOperationRequest;
import io.lanrara.core.workflow.claim.request.rollback.RefundPaymentRollbackHandler;
import io.lanrara.core.workflow.state.ClaimActivityState;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.money.Money;
import org.dalnovan.common.payment.PaymentGatewayType;
import org.dalnovan.common.payment.PaymentTransactionType;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.common.payment.dto.PaymentRequestDTO;
import org.dalnovan.common.payment.dto.PaymentResponseDTO;
import org.dalnovan.common.payment.dto.ResponseTransactionPair;
import org.dalnovan.common.payment.service.PaymentGatewayCheckoutService;
import org.dalnovan.common.payment.service.PaymentGatewayConfigurationService;
import org.dalnovan.common.payment.service.PaymentGatewayConfigurationServiceProvider;
import org.dalnovan.common.vendor.service.exception.PaymentException;
import org.dalnovan.core.order.domain.Claim;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.domain.RefundPayment;
import org.dalnovan.core.order.domain.type.ClaimType;
import org.dalnovan.core.order.service.call.ClaimRequestDTO;
import org.dalnovan.core.payment.domain.OrderPayment;
import org.dalnovan.core.payment.domain.PaymentTransaction;
import org.dalnovan.core.payment.service.OrderToPaymentRequestDTOService;
import org.dalnovan.core.payment.service.SecureOrderPaymentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Runs at priority 700 in cancel requests and 600 in return submits; returns are filtered further
 * inside execute.
 */
@RegisterActivity(
        value = "voidPaymentActivity",
        activities = {
                @RegisterActivity.Activity(
                        processor = "cancelRequestProcessor",
                        priority = 700
                ),
                @RegisterActivity.Activity(
                        processor = "returnSubmitProcessor",
                        priority = 600
                )
        }
)
public class VoidPayment extends AbstractClaimActivity {
    private static final Logger log = Logger.getLogger(VoidPayment.class.getName());
    // Key under which this activity's ClaimActivityState is stored in getStateConfigurations and
    // read back in handleUnsuccessfulTransactions.
    public static final String STAGE = VoidPayment.class.getSimpleName();

    @Autowired
    protected RefundPaymentRollbackHandler rollbackHandler;
    @Autowired(required = false)
    @Qualifier(value = "blPaymentGatewayConfigurationServiceProvider")
    protected PaymentGatewayConfigurationServiceProvider paymentConfigurationServiceProvider;
    @Autowired
    protected OrderToPaymentRequestDTOService orderToPaymentRequestService;
    @Autowired
    protected SecureOrderPaymentService secureOrderPaymentService;
    @Autowired
    protected PaymentGatewayCheckoutService paymentGatewayCheckoutService;

    @Override
    @SuppressWarnings("unchecked")
    public ProcessContext<ClaimOperationRequest> execute(ProcessContext<ClaimOperationRequest> context) throws Exception {
        ClaimOperationRequest request = context.getSeedData();
        ClaimRequestDTO claimRequestDTO = request.getClaimRequest().getClaimRequestDTO();
        // Returns are only refunded when the claim is submitted
        if (request.getClaim().getClaimType().equals(ClaimType.RETURN)) {
            ClaimProcessorType processorType = claimRequestDTO.getClaimProcessorType();
            // A return claim with no processor type, or any type other than RETURN_SUBMIT, leaves
            // the context untouched.
            if (processorType == null || !processorType.equals(ClaimProcessorType.RETURN_SUBMIT)) {
                return context;
            }
        }

        Order order = request.getCheckoutOrder();
        Claim claim = request.getClaim();

        List<ResponseTransactionPair> failedTransactions = new ArrayList<>();
        List<PaymentTransaction> confirmedTransactions = new ArrayList<>();
        Money totalRefundAmount = new Money(BigDecimal.ZERO, order.getCurrency());
        Money transactedAmount = new Money(BigDecimal.ZERO, order.getCurrency());

        List<OrderPayment> payments = order.getPayments();

        // Starts from the claim's refund amount and subtracts each successful refund; a refund
        // amount of 50 with successful replies of 30 and 20 ends at zero.
        totalRefundAmount = totalRefundAmount.add(claim.getRefundAmount());
        for (RefundPayment refundPayment : claim.getRefundPayments()) {
            // The whole refund payment amount is requested against every refundable transaction
            // matched below, not split among them.
            Money amount = refundPayment.getAmount();
            PaymentType paymentType = refundPayment.getPaymentType();
            for (OrderPayment payment : payments) {
                if (refundPayment.isActive() && payment.isActive() && payment.getType().equals(paymentType)) {
                    for (PaymentTransaction tx : payment.getTransactions()) {

                        // Only transaction types that report themselves refundable are reversed;
                        // processRefundPayment then picks the gateway call by type.
                        if (tx.getType().isRefundable()) {
                            PaymentGatewayType gatewayType = payment.getGatewayType();
                            PaymentGatewayConfigurationService cfg = paymentConfigurationServiceProvider.getGatewayConfigurationService(gatewayType);

                            PaymentResponseDTO responseDTO = processRefundPayment(amount, tx, cfg);

                            // Throws REFUND_FAILED when the gateway returned no response, after
                            // registering the transactions handled so far.
                            validateResponseDTO(context, request, failedTransactions, confirmedTransactions, tx, responseDTO);

                            PaymentTransaction transaction = createPaymentTransaction(tx, responseDTO);

                            // The saved instance is what goes into the confirmed list, and its id
                            // is what a failed pair stores for reloading later.
                            transaction = orderPaymentService.save(transaction);

                            if (responseDTO.isSuccessful()) {
                                transactedAmount = transactedAmount.add(responseDTO.getAmount());
                                confirmedTransactions.add(transaction);
                                totalRefundAmount = totalRefundAmount.subtract(responseDTO.getAmount());
                            } else {
                                failedTransactions.add(new ResponseTransactionPair(responseDTO, transaction.getId()));
                            }

                        }
                    }
                }
            }
        }

        // Registered before the outcome check so the rollback handler holds both lists even when a
        // failure is thrown below.
        ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(
                STAGE,
                request.getTarget())
                .withConfirmedTransactions(confirmedTransactions)
                .withFailedTransactions(failedTransactions);


        getStateConfigurations().put(STAGE, rollbackState);
        ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());

        // Needs both no failed replies and a fully used refund amount; a refund of 50 with one
        // successful reply of 30 leaves 20 and is treated as unsuccessful even with an empty
        // failed list.
        if (failedTransactions.isEmpty() && totalRefundAmount.isZero()) {
            for (PaymentTransaction tx : CollectionUtils.emptyIfNull(confirmedTransactions)) {
                if (tx.getSuccess()) {
                    OrderPayment payment = tx.getOrderPayment();
                    // Each successful reversal lowers its order payment by the reversed amount;
                    // 100 minus 30 leaves 70.
                    payment.setAmount(payment.getAmount().subtract(tx.getAmount()));
                    orderPaymentService.save(payment);
                }
            }
        } else {
            handleUnsuccessfulTransactions(failedTransactions, context);
        }
        return context;
    }

    // Always ends by throwing REFUND_FAILED. Failed transactions whose reply payment type is a
    // final payment are collected for rollback. For the others, the owning order payment is marked
    // invalid and saved, at most once per payment as tracked by invalidatedPayments.
    protected void handleUnsuccessfulTransactions(List<ResponseTransactionPair> failedTransactions, ProcessContext<ClaimOperationRequest> context) throws Exception {
        ClaimOperationRequest request = context.getSeedData();
        List<OrderPayment> invalidatedPayments = new ArrayList<>();
        List<PaymentTransaction> failedTransactionsToRollBack = new ArrayList<>();
        List<PaymentResponseDTO> failedResponses = new ArrayList<>();
        for (ResponseTransactionPair responseTransactionPair : failedTransactions) {
            // The pair holds only the transaction id, so the saved transaction is read back.
            PaymentTransaction tx = orderPaymentService.readTransactionById(responseTransactionPair.getTransactionId());

            if (shouldRollbackFailedTransaction(responseTransactionPair)) {
                failedTransactionsToRollBack.add(tx);
            } else {
                if (!invalidatedPayments.contains(tx.getOrderPayment())) {
                    paymentGatewayCheckoutService.markPaymentAsInvalid(tx.getOrderPayment().getId());

                    OrderPayment payment = orderPaymentService.save(tx.getOrderPayment());

                    invalidatedPayments.add(payment);
                }
            }
            failedResponses.add(responseTransactionPair.getResponseDTO());
        }

        // The state stored under STAGE by execute is updated in place, then registered again
        // through getRollbackHandler.
        ClaimActivityState state = (ClaimActivityState) getStateConfigurations().get(STAGE);

        state.setFailedTransactionsToRollback(failedTransactionsToRollBack);
        state.setFailedResponses(failedResponses);
        ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackHandler(), getStateConfigurations());

        throw new WorkflowException(WorkflowErrorType.REFUND_FAILED);
    }

    private boolean shouldRollbackFailedTransaction(ResponseTransactionPair responseTransactionPair) {
        return responseTransactionPair.getResponseDTO().getPaymentType().isFinalPayment();
    }

    // Maps the original transaction type to a rollback call: AUTHORIZE to rollbackAuthorize,
    // SETTLED or AUTHORIZE_AND_CAPTURE to rollbackAuthorizeAndCapture, and CAPTURE to
    // rollbackCapture. Any other type, or a gateway without a rollback service, yields null, which
    // validateResponseDTO turns into REFUND_FAILED.
    private PaymentResponseDTO processRefundPayment(Money amount, PaymentTransaction tx, PaymentGatewayConfigurationService cfg) throws PaymentException {
        PaymentResponseDTO responseDTO = null;
        PaymentRequestDTO transactionToBeRolledBack = orderToPaymentRequestService.translatePaymentTransaction(amount, tx);

        if (PaymentTransactionType.AUTHORIZE.equals(tx.getType())) {
            if (cfg.getRollbackService() != null) {
                responseDTO = cfg.getRollbackService()
                        .rollbackAuthorize(transactionToBeRolledBack);
            }
        } else if (PaymentTransactionType.SETTLED.equals(tx.getType()) || PaymentTransactionType.AUTHORIZE_AND_CAPTURE.equals(tx.getType())) {
            if (cfg.getRollbackService() != null) {
                responseDTO = cfg.getRollbackService()
                        .rollbackAuthorizeAndCapture(transactionToBeRolledBack);
            }
        } else if (PaymentTransactionType.CAPTURE.equals(tx.getType())) {
            if (cfg.getRollbackService() != null) {
                responseDTO = cfg.getRollbackService()
                        .rollbackCapture(transactionToBeRolledBack);
            }
        }
        return responseDTO;
    }

    // Does nothing for a non-null reply; only a null reply counts as failure here, while an
    // unsuccessful reply is sorted by the caller.
    private void validateResponseDTO(ProcessContext<ClaimOperationRequest> context, ClaimOperationRequest request, List<ResponseTransactionPair> failedTransactions, List<PaymentTransaction> confirmedTransactions, PaymentTransaction tx, PaymentResponseDTO responseDTO) throws WorkflowException {
        if (responseDTO == null) {
            String msg = "Unable to Cancel/Void/Refund the Transaction with id: " + tx.getId() + ". The ResponseDTO returned from the Gateway was null. Please check your implementation";
            log.warning(msg);

            ClaimActivityState<Order> rollbackState = new ClaimActivityState<>(
                    STAGE,
                    request.getTarget())
                    .withConfirmedTransactions(confirmedTransactions)
                    .withFailedTransactions(failedTransactions);


            getStateConfigurations().put(STAGE, rollbackState);
            ActivityStateManagerImpl.getStateManager().registerState(this, context, getRollbackRegion(), rollbackHandler, getStateConfigurations());
            throw new WorkflowException(WorkflowErrorType.REFUND_FAILED);
        }
    }

    // Builds the record of one reversal as a child of the original transaction on the same order
    // payment. Amount, type and success come from the gateway reply, and the IP address from
    // IpAddressUtil.getHostAddress.
    private PaymentTransaction createPaymentTransaction(PaymentTransaction tx, PaymentResponseDTO responseDTO) {
        PaymentTransaction transaction = orderPaymentService.createTransaction();
        transaction.setAmount(responseDTO.getAmount());
        transaction.setRawResponse(responseDTO.getRawResponse());
        transaction.setSuccess(responseDTO.isSuccessful());
        transaction.setType(responseDTO.getPaymentTransactionType());
        transaction.setParentTransaction(tx);
        transaction.setOrderPayment(tx.getOrderPayment());
        transaction.setCustomerIpAddress(IpAddressUtil.getHostAddress());
        return transaction;
    }


}
