/*
 * Builds the workflow context for cart operations: the given OrderOperationRequest becomes the
 * seed data of a new DefaultProcessContextImpl, which the cart activities then read and replace.
 */
package io.lanrara.core.workflow.cart;

import io.lanrara.common.workflow.DefaultProcessContextImpl;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.common.workflow.WorkflowException;

public class CartOperationProcessContextFactory implements ProcessContextFactory<OrderOperationRequest, OrderOperationRequest> {

    @Override
    public ProcessContext<OrderOperationRequest> createContext(OrderOperationRequest seedData) throws WorkflowException {
        // Rejects seed data of any other class with a WorkflowException naming the required class
        // and the class found.
        if (!(seedData instanceof OrderOperationRequest)) {
            throw new WorkflowException("Seed data instance is incorrect. Required class is " + OrderOperationRequest.class.getName() + " but found class: " + seedData.getClass().getName());
        }
        ProcessContext<OrderOperationRequest> context = new DefaultProcessContextImpl<>();
        context.setSeedData(seedData);
        return context;
    }
}
