package io.lanrara.core.fulfillment.service;

import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.workflow.fulfillment.FulfillmentResponse;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import javax.validation.constraints.NotNull;

import org.dalnovan.core.order.domain.FulfillmentGroup;

/**
 * 
 * 
 * Provider for workflow to
 * {@link org.dalnovan.core.order.domain.FulfillmentGroup}.
 * 
 * 
 * 
 *
 */
public interface FulfillmentService {

	/**
	 * These values are message keys, not display text. The Long-id overload throws with
	 * FULFILLMENT_GROUP_NOT_EXIST when no group has the id. The exception's seed then carries only
	 * the workflow type, with no group.
	 */
	String FULFILLMENT_GROUP_NOT_EXIST = "platform.message.core.fulfillment.fg.not.exist";
	String FULFILLMENT_GROUP_ITEM_NOT_EXIST = "platform.message.core.fulfillment.fgi.not.exist";
	String FULFILLMENT_WORKFLOW_TYPE_NOT_EXIST = "platform.message.core.fulfillment.workflow.type.not.exist";

	/**
	 * Kept apart from the lookup keys above. The shown implementation throws none of these last
	 * two keys itself.
	 */
	String FULFILLMENT_GROUP_STATUS_UPDATE_ERROR = "platform.message.core.fulfillment.fg.status.update.error";

	String INVALID_FG_STATUS = "platform.message.core.fulfillment.invalid.fg.status";

	/**
	 * 
	 * Perform the workflow for the
	 * {@link org.dalnovan.core.order.domain.FulfillmentGroup} which the
	 * given fulfillmentGroupId is indicate. And the type of workflow is indicate
	 * the given workflowType which can be representative
	 * {@link io.lanrara.core.workflow.fulfillment.FulfillmentProcessor}.
	 * 
	 * @param fulfillmentGroupId
	 * @param workflowType
	 * @return
	 * @throws FulfillmentException
	 */
	FulfillmentResponse performFulfillmentProcess(@NotNull Long fulfillmentGroupId,
			@NotNull FulfillmentWorkflowType workflowType) throws FulfillmentException;

	/**
	 * 
	 * Perform the workflow for the given
	 * {@link org.dalnovan.core.order.domain.FulfillmentGroup}. And the
	 * type of workflow is indicate the given workflowType which can be
	 * representative
	 * {@link io.lanrara.core.workflow.fulfillment.FulfillmentProcessor}.
	 * 
	 * @param fulfillmentGroup
	 * @param workflowType
	 * @return
	 * @throws FulfillmentException
	 */
	FulfillmentResponse performFulfillmentProcess(@NotNull FulfillmentGroup fulfillmentGroup,
			@NotNull FulfillmentWorkflowType workflowType) throws FulfillmentException;

	/**
	 * 
	 * Perform the workflow for the
	 * {@link org.dalnovan.core.order.domain.FulfillmentGroup} which the
	 * seed's fulfillmentGroup is indicate. And the type of workflow is indicate the
	 * seed's workflowType which can be representative
	 * {@link io.lanrara.core.workflow.fulfillment.FulfillmentProcessor}.
	 * 
	 * @param seed
	 * @return
	 * @throws FulfillmentException
	 */
	FulfillmentResponse performFulfillmentProcess(@NotNull FulfillmentSeed seed) throws FulfillmentException;
}
