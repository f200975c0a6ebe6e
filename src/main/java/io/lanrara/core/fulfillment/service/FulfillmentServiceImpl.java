/*
 * Runs a fulfillment workflow on one fulfillment group while holding a lock for that group. The
 * overloads taking an id or a group both end in the seed overload: the id is first resolved to a
 * group, and the group is wrapped in a seed with an empty attribute map. The seed overload takes
 * the lock, fetches the workflow's Processor bean from the application context, runs it, saves the
 * group and syncs status tracking from the before and after statuses. The finally block releases
 * the lock and writes a status-tracking record, so both happen whether the workflow succeeds or
 * throws.
 */
package io.lanrara.core.fulfillment.service;

import io.lanrara.common.util.CollectionUtil;
import io.lanrara.common.workflow.Processor;
import io.lanrara.common.workflow.WorkflowException;
import io.lanrara.core.fulfillment.service.exception.FulfillmentException;
import io.lanrara.core.fulfillment.service.exception.FulfillmentTrackingException;
import io.lanrara.core.workflow.fulfillment.FulfillmentResponse;
import io.lanrara.core.workflow.fulfillment.FulfillmentSeed;
import io.lanrara.core.workflow.fulfillment.type.FulfillmentWorkflowType;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.validation.constraints.NotNull;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTracking;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTrackingImpl;
import org.dalnovan.core.order.service.FulfillmentGroupLockService;
import org.dalnovan.core.order.service.FulfillmentGroupService;
import org.dalnovan.core.order.service.exception.RequiredAttributeNotProvidedException;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

/**
 * 
 * 
 * Implementation of interface
 * {@link io.lanrara.core.fulfillment.service.FulfillmentService}
 *
 *
 */
@Service("rcmFulfillmentService")
public class FulfillmentServiceImpl implements FulfillmentService, ApplicationContextAware {

	private static final Logger log = Logger.getLogger(FulfillmentServiceImpl.class.getName());

	@Autowired
	protected FulfillmentGroupService fulfillmentGroupService;

	@Autowired
	protected FulfillmentTrackingService fulfillmentTrackingService;

	@Autowired
	protected FulfillmentGroupLockService fulfillmentGroupLockService;

	/**
	 * Set by Spring through setApplicationContext and used on each run to fetch the workflow
	 * Processor by its bean name.
	 */
	protected ApplicationContext applicationContext;

	@Override
	public FulfillmentResponse performFulfillmentProcess(@NotNull Long fulfillmentGroupId,
			@NotNull FulfillmentWorkflowType workflowType) throws FulfillmentException {
		FulfillmentGroup fg = fulfillmentGroupService.findFulfillmentGroupById(fulfillmentGroupId);
		if (fg == null) {
			// No group was found, so the seed attached to the error carries only the workflow
			// type.
			throw new FulfillmentException(FULFILLMENT_GROUP_NOT_EXIST,
					new FulfillmentSeed().withWorkflowType(workflowType));
		}
		return performFulfillmentProcess(fg, workflowType);
	}

	@Override
	public FulfillmentResponse performFulfillmentProcess(@NotNull FulfillmentGroup fulfillmentGroup,
			@NotNull FulfillmentWorkflowType workflowType) throws FulfillmentException {
		FulfillmentSeed seed = new FulfillmentSeed(fulfillmentGroup, workflowType, new HashMap<>());
		return performFulfillmentProcess(seed);
	}

	@Override
	public FulfillmentResponse performFulfillmentProcess(FulfillmentSeed seed) throws FulfillmentException {
		FulfillmentGroup fulfillmentGroup = seed.getFulfillmentGroup();
		FulfillmentWorkflowType workflowType = seed.getWorkflowType();
		// If the lock is refused, the method throws before the try block, so no lock is released
		// and no tracking record is written for this call.
		Boolean locked = fulfillmentGroupLockService.acquireLock(fulfillmentGroup.getId());
		if (!locked) {
			throw new FulfillmentException(
					"This fulfillment group is already in the process, unable to fulfillment process -- id: "
							+ fulfillmentGroup.getId(),
					new FulfillmentSeed(fulfillmentGroup, workflowType, new HashMap<>()));
		}
		try {
			// Captured before the workflow runs so that tracking can compare it with the status
			// after the save.
			FulfillmentGroupStatusType before = fulfillmentGroup.getStatus();
			Processor processor = (Processor) applicationContext.getBean(workflowType.getBeanName());
			processor.doActivities(seed);
			// The saved instance replaces the local reference, so the after status, the returned
			// seed and the finally block all work on the persisted group.
			fulfillmentGroup = fulfillmentGroupService.save(fulfillmentGroup);
			FulfillmentGroupStatusType after = fulfillmentGroup.getStatus();
			// A tracking failure is only logged and does not fail the workflow. For example, if
			// the processor leaves the status unchanged, before equals after and the tracking
			// service rejects the update with STATUSES_ARE_EQUALS.
			try {
				fulfillmentTrackingService.updateStatusAndReturnAffected(CollectionUtil.list(fulfillmentGroup), before,
						after);
			} catch (FulfillmentTrackingException e) {
				log.warning("Synchronize Fulfillment Status has failed. due to " + e.getMessage() + "\n"
						+ "Target fg id is " + fulfillmentGroup.getId() + "\n" + "Target fg's before status is " + before
						+ "\n" + "Target fg's after status is " + after);
			}
			seed.withFulfillmentGroup(fulfillmentGroup);
			// The seed itself is returned as the response, now pointing at the saved group.
			return seed;
		} catch (WorkflowException e) {
			// Workflow errors and missing-attribute errors are wrapped with their cause and the
			// seed. Other runtime exceptions propagate unwrapped, but the finally block still runs
			// for them.
			throw new FulfillmentException(
					"Unable to fulfillment workflow process -- id: " + fulfillmentGroup.getId(),
					e.getRootCause(), seed);
		} catch (RequiredAttributeNotProvidedException e) {
			throw new FulfillmentException(
					"Unable to fulfillment workflow process -- id: " + fulfillmentGroup.getId(),
					e.getCause(), seed);
		} finally {
			// The lock is freed before the tracking record is persisted. On a failed run, the
			// record holds whatever status the group had when the error surfaced.
			fulfillmentGroupLockService.releaseLock(fulfillmentGroup.getId());
			addFulfillmentStatusTracking(fulfillmentGroup, workflowType);
		}
	}

	/**
	 * Writes one tracking row holding the group's current status and a message built from the
	 * workflow type, so a type of X gives "Updated By X Workflow".
	 */
	protected void addFulfillmentStatusTracking(FulfillmentGroup fulfillmentGroup, FulfillmentWorkflowType workflowType) {
		FulfillmentGroupStatusTracking statusTracking = new FulfillmentGroupStatusTrackingImpl();
		statusTracking.setStatus(fulfillmentGroup.getStatus());
		statusTracking.setMessage("Updated By " + workflowType.getType() + " Workflow");
		statusTracking.setFulfillmentGroup(fulfillmentGroup);
		fulfillmentTrackingService.persist(statusTracking);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

}
