/*
 * Workflow processor for removing a cart item, reporting the name removeCartItem; its input and
 * output are both OrderOperationRequest.
 */
package io.lanrara.core.setting.workflow.cart;

import io.lanrara.common.workflow.AnnotationBaseProcessor;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.core.workflow.cart.CartOperationProcessContextFactory;
import io.lanrara.core.workflow.cart.OrderOperationRequest;

import org.springframework.stereotype.Component;

/**
 * 장바구니에 항목을 제거합니다.
 */
@Component
public class RemoveCartItem extends AnnotationBaseProcessor<OrderOperationRequest, OrderOperationRequest> {

    public static final String PROCESSOR_NAME = "removeCartItem";

    public String getProcessorName() {
        return PROCESSOR_NAME;
    }

    /**
     * Returns a new CartOperationProcessContextFactory each time, the same factory the add and
     * update cart processors use, so their context setup is shared and a change to it reaches all
     * of them.
     */
    @Override
    public ProcessContextFactory<OrderOperationRequest, OrderOperationRequest> getProcessContextFactory() {
        return new CartOperationProcessContextFactory();
    }
}
