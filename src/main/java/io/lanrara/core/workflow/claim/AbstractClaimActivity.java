/*
 * Shared base for the activities of the claim workflows. Each subclass runs over a ProcessContext
 * whose seed data is a ClaimOperationRequest. It gets the order, claim, item, fulfillment, payment
 * and extension services as injected protected fields, so steps such as ProcessApprove can call
 * claimService without wiring it themselves.
 */
package io.lanrara.core.workflow.claim;

import io.lanrara.common.workflow.BaseActivity;
import io.lanrara.common.workflow.ProcessContext;
import io.lanrara.core.fulfillment.service.FulfillmentService;

import org.dalnovan.core.order.service.ClaimService;
import org.dalnovan.core.order.service.ClaimServiceExtensionManager;
import org.dalnovan.core.order.service.FulfillmentGroupService;
import org.dalnovan.core.order.service.OrderItemService;
import org.dalnovan.core.order.service.OrderService;
import org.dalnovan.core.payment.service.OrderPaymentService;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractClaimActivity extends BaseActivity<ProcessContext<ClaimOperationRequest>> {

  @Autowired
  protected OrderService orderService;

  @Autowired
  protected ClaimService claimService;

  @Autowired
  protected OrderItemService orderItemService;

  @Autowired
  protected FulfillmentGroupService fulfillmentGroupService;

  @Autowired
  protected OrderPaymentService orderPaymentService;

  /**
   * CompleteApprove casts this manager's proxy to ClaimServiceExtensionHandler to run its
   * post-approve hooks.
   */
  @Autowired
  protected ClaimServiceExtensionManager extensionManager;

  @Autowired
  protected FulfillmentService fulfillmentService;
}
