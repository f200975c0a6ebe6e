/*
 * Runs an order's checkout under an order lock. performCheckout builds a CheckoutSeed, takes the
 * lock, and refuses submitted or cancelled orders. It then runs the checkout-request workflow,
 * saving the order before and after. The main checkout workflow runs only when the request
 * workflow signals PASS_THROUGH_SUBMIT, either directly or as the cause of its exception. That run
 * saves the order again and publishes an OrderSubmittedEvent. Lock, status, workflow and pricing
 * failures are reported as an error DTO on the returned seed.
 */
package org.dalnovan.core.checkout.service;

import io.lanrara.common.exception.error.ErrorBuilder;
import io.lanrara.common.exception.error.ErrorDTO;
import io.lanrara.common.workflow.ActivityMessages;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.Processor;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.common.workflow.exception.WorkflowErrorType;
import io.lanrara.core.workflow.checkout.CheckoutResponse;
import io.lanrara.core.workflow.checkout.CheckoutSeed;

import java.util.HashMap;

import javax.annotation.Resource;

import org.dalnovan.common.event.BroadleafApplicationEventPublisher;
import org.dalnovan.common.event.OrderSubmittedEvent;
import org.dalnovan.common.payment.PaymentType;
import org.dalnovan.core.order.domain.CheckoutOrder;
import org.dalnovan.core.order.domain.Order;
import org.dalnovan.core.order.service.OrderLockManager;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.order.service.type.OrderStatusType;
import org.dalnovan.core.pricing.service.exception.PricingException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service("blCheckoutService")
public class CheckoutServiceImpl implements CheckoutService {

    /**
     * 워크플로우
     */
    @Resource(name = "checkout")
    protected Processor checkoutWorkflow;

    /**
     * Runs first on every checkout; the main workflow runs only if this one throws
     * PASS_THROUGH_SUBMIT.
     */
    @Resource(name = "checkoutRequest")
    protected Processor checkoutRequestWorkflow;

    @Autowired
    @Qualifier("blApplicationEventPublisher")
    protected BroadleafApplicationEventPublisher eventPublisher;

    @Resource(name = "blOrderService")
    protected OrderService orderService;

    @Resource(name = "blOrderLockManager")
    protected OrderLockManager orderLockManager;

    @Override
    public CheckoutResponse performCheckout(CheckoutOrder order, PaymentType paymentType) {
        CheckoutSeed seed = new CheckoutSeed(order, new HashMap<>());
        seed.setPaymentType(paymentType);

        /**
         * 연속 체크 아웃을 방지하기위해 락을 검.
         */
        Object lockObject = putLock(order);
        // Null means the lock was not granted or acquireLock threw, since putLock swallows the
        // exception.
        if (lockObject == null) {
            return seed.withErrorDTO(ErrorBuilder.getError(WorkflowErrorType.FAILED_TO_LOCK_ORDER));
        }

        if (hasOrderBeenCompleted(order)) {
            // The lock is released by hand here because this return comes before the try whose
            // finally releases it.
            removeLock(lockObject);
            return seed.withErrorDTO(ErrorBuilder.getError(WorkflowErrorType.ORDER_ALREADY_SUBMITTED_OR_CANCELLED));
        }

        try {
            seed = processingCheckoutRequest(seed, order);
        } catch (WorkflowException e) {
            // When the request workflow finishes normally, the method returns without running the
            // main checkout workflow.
            if (inspectPassThroughSubmit(e)) {
                // The held lock is passed in so the callee neither takes a second lock nor
                // releases this one; the finally below does that.
                seed = (CheckoutSeed) processingCheckoutWorkflow(order, seed, lockObject);
            } else {
                seed = seed.withErrorDTO(e.getError());
            }
        } catch (PricingException e) {
            seed.withErrorDTO(ErrorBuilder.getError(WorkflowErrorType.FAILED_TO_SAVE_ORDER));
        } finally {
            removeLock(lockObject);
        }

        return seed;
    }

    /**
     * By precedence this reads as (own type is PASS_THROUGH_SUBMIT) or (direct cause is a
     * WorkflowException of that type); deeper causes are not checked.
     */
    private boolean inspectPassThroughSubmit(WorkflowException e) {
        return e.getWorkflowErrorType() != null && e.getWorkflowErrorType()
                .equals(WorkflowErrorType.PASS_THROUGH_SUBMIT) ||
                e.getCause() instanceof WorkflowException &&
                ((WorkflowException) e.getCause()).getWorkflowErrorType() != null &&
                        ((WorkflowException) e.getCause()).getWorkflowErrorType()
                                .equals(WorkflowErrorType.PASS_THROUGH_SUBMIT);
    }

    /**
     * 결제 요청에 따른 처리를 담당합니다.
     */
    private CheckoutSeed processingCheckoutRequest(CheckoutSeed seed, CheckoutOrder order) throws
            PricingException,
            WorkflowException {
        order = (CheckoutOrder) orderService.save(order, false);
        seed.setOrder(order);
        ProcessContext<CheckoutSeed> context = checkoutRequestWorkflow.doActivities(seed);
        seed.setPaymentGatewayRequestDTO(context.getSeedData().getPaymentGatewayRequestDTO());
        // Saves seed.getOrder() rather than the local order, so an order that an activity set on
        // the seed is the one persisted.
        order = (CheckoutOrder) orderService.save(seed.getOrder(), false);
        // The context must implement ActivityMessages or this cast throws ClassCastException; its
        // messages are appended to the saved order.
        order.getActivityMessages().addAll(((ActivityMessages) context).getActivityMessages());
        seed.setOrder(order);

        return seed;
    }

    @Override
    public CheckoutResponse processingCheckoutWorkflow(CheckoutOrder order, CheckoutSeed seed, Object lockObject) {

        boolean shouldReleaseLock = false;

        try {

            // A null lock means an outside caller, so only then is the lock taken here and
            // released in finally; after a failed acquisition, finally passes null to removeLock,
            // which ignores it.
            if (lockObject == null) {
                shouldReleaseLock = true;
                lockObject = putLock(order);
                // As in performCheckout, no checkout runs without the lock.
                if (lockObject == null) {
                    return seed.withErrorDTO(ErrorBuilder.getError(WorkflowErrorType.FAILED_TO_LOCK_ORDER));
                }
            }

            ProcessContext<CheckoutSeed> context = checkoutWorkflow.doActivities(seed);

            order = (CheckoutOrder) orderService.save(seed.getOrder(), false);

            order.getActivityMessages().addAll(((ActivityMessages) context).getActivityMessages());

            seed.setOrder(order);

            // Reached only when the workflow and the save succeed, so a failed checkout publishes
            // no event.
            OrderSubmittedEvent event = new OrderSubmittedEvent(this, seed.getOrder().getId(),
                    seed.getOrder().getOrderNumber());

            eventPublisher.publishEvent(event);
        } catch (PricingException e) {
            seed.withErrorDTO(ErrorBuilder.getError(WorkflowErrorType.FAILED_TO_SAVE_ORDER));
        } catch (Exception e) {
            // Any other failure, WorkflowException included, becomes a 500 error DTO carrying the
            // exception message.
            seed.withErrorDTO(new ErrorDTO(e.getMessage(), HttpStatus.INTERNAL_SERVER_ERROR.value()));
        } finally {
            if (shouldReleaseLock) {
                removeLock(lockObject);
            }
        }
        return seed;
    }

    protected boolean hasOrderBeenCompleted(Order order) {
        // Calling equals on the constants keeps a null status from throwing; a null status counts
        // as not completed.
        return OrderStatusType.SUBMITTED.equals(order.getStatus()) || OrderStatusType.CANCELLED
                .equals(order.getStatus());
    }

    protected Object putLock(Order order) {
        try {
            return orderLockManager.acquireLock(order);
        } catch (Exception e) {
            return null;
        }
    }

    protected void removeLock(Object lockObject) {
        if (lockObject != null) {
            orderLockManager.releaseLock(lockObject);
        }
    }


}
