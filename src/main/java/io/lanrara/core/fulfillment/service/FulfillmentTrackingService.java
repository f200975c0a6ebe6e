package io.lanrara.core.fulfillment.service;

import io.lanrara.core.fulfillment.service.exception.FulfillmentTrackingException;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.common.site.domain.Site;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTracking;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

/**
 * 
 * 
 * Provider for tracking to
 * {@link org.dalnovan.core.order.domain.FulfillmentGroup}.
 * 
 * 
 * 
 *
 */
public interface FulfillmentTrackingService {

	/**
	 * 
	 * @param status
	 * @param siteIds
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	Integer getTrackingTargetFulfillmentGroupCount(FulfillmentGroupStatusType status, List<Long> siteIds,
			LocalDateTime startDate, LocalDateTime endDate);

	/**
	 * 
	 * @param status
	 * @param siteMarker
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	Integer getTrackingTargetFulfillmentGroupCount(FulfillmentGroupStatusType status, Site siteMarker,
			LocalDateTime startDate, LocalDateTime endDate);

	/**
	 * 
	 * @param status
	 * @param siteIds
	 * @param startDate
	 * @param endDate
	 * @param maxRecords
	 * @param lastFulfillmentGroupId
	 * @return
	 */
	List<FulfillmentGroup> getTrackingTargetFulfillmentGroups(FulfillmentGroupStatusType status, List<Long> siteIds,
			LocalDateTime startDate, LocalDateTime endDate, Integer maxRecords, Long lastFulfillmentGroupId);

	/**
	 * 
	 * @param status
	 * @param siteMarker
	 * @param startDate
	 * @param endDate
	 * @param maxRecords
	 * @param lastFulfillmentGroupId
	 * @return
	 */
	List<FulfillmentGroup> getTrackingTargetFulfillmentGroups(FulfillmentGroupStatusType status, Site siteMarker,
			LocalDateTime startDate, LocalDateTime endDate, Integer maxRecords, Long lastFulfillmentGroupId);

	/**
	 * 
	 * @param fgIds
	 * @param before
	 * @param after
	 * @return
	 * @throws FulfillmentTrackingException
	 */
	List<Long> updateStatusAndReturnAffectedById(List<Long> fgIds, FulfillmentGroupStatusType before,
			FulfillmentGroupStatusType after) throws FulfillmentTrackingException;

	/**
	 * 
	 * @param fgs
	 * @param before
	 * @param after
	 * @return
	 * @throws FulfillmentTrackingException
	 */
	List<Long> updateStatusAndReturnAffected(List<FulfillmentGroup> fgs, FulfillmentGroupStatusType before,
			FulfillmentGroupStatusType after) throws FulfillmentTrackingException;

	/**
	 * 
	 * @param fgs
	 * @param after
	 * @return
	 * @throws FulfillmentTrackingException
	 */
	List<Long> updateStatusAndReturnAffected(List<FulfillmentGroup> fgs, FulfillmentGroupStatusType after)
			throws FulfillmentTrackingException;
	
	/**
	 * 
	 * @param fgIds
	 * @param after
	 * @return
	 * @throws FulfillmentTrackingException
	 */
	List<Long> updateStatusAndReturnAffectedById(List<Long> fgIds, FulfillmentGroupStatusType after) throws FulfillmentTrackingException;

	/**
	 * 
	 * @param tracking
	 */
	void persist(FulfillmentGroupStatusTracking tracking);

	/**
	 * Pairs with persist: the implementation returns what the DAO creates and stores nothing
	 * itself. Only persist runs in a transaction.
	 */
	FulfillmentGroupStatusTracking create();

}
