/*
 * Builds the process context for a claim workflow run: the given ClaimOperationRequest becomes the
 * seed data of a fresh DefaultProcessContextImpl, which every claim activity reads through
 * getSeedData.
 */
package io.lanrara.core.workflow.claim;

import io.lanrara.common.workflow.DefaultProcessContextImpl;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.common.workflow.ProcessContextFactory;
import io.lanrara.common.workflow.WorkflowException;

public class ClaimOperationProcessContextFactory implements ProcessContextFactory<ClaimOperationRequest, ClaimOperationRequest> {
  @Override
  public ProcessContext<ClaimOperationRequest> createContext(ClaimOperationRequest seedData) throws WorkflowException {
    if (!(seedData instanceof ClaimOperationRequest)) {
      throw new WorkflowException("Seed data instance is incorrect. Required class is " + ClaimOperationRequest.class.getName() + " but found class: " + seedData.getClass().getName());
    }

    // A new context is made on each call, so separate runs share nothing except a request object
    // passed to both.
    ProcessContext<ClaimOperationRequest> context = new DefaultProcessContextImpl<>();
    context.setSeedData(seedData);
    return context;
  }
}
