/*
 * Reads and rewrites fulfillment group statuses for tracking through FulfillmentTrackingDao. The
 * site-based queries use the site's shared site ids only for admin sites; any other site gets a
 * count of 0 or a null list. Every update overload ends in updateStatusAndReturnAffectedById,
 * which rejects an empty target list or equal statuses, narrows the ids to those the DAO returns
 * for the before status, and updates only those. The update and persist methods run under the
 * rcmTransactionManager transaction manager.
 */
package io.lanrara.core.fulfillment.service;

import io.lanrara.common.util.NumberUtil;
import io.lanrara.common.util.ObjectUtil;
import io.lanrara.core.fulfillment.dao.FulfillmentTrackingDao;
import io.lanrara.core.fulfillment.service.exception.FulfillmentTrackingException;
import io.lanrara.core.fulfillment.service.type.FulfillmentTrackingErrorType;

import java.time.LocalDateTime;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.site.domain.Site;
import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTracking;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * 
 * Implementation of interface
 * {@link io.lanrara.core.fulfillment.service.FulfillmentTrackingService}
 *
 *
 */
@Service
public class FulfillmentTrackingServiceImpl implements FulfillmentTrackingService {

	@Autowired
	protected FulfillmentTrackingDao fulfillmentTrackingDao;

	@Override
	public Integer getTrackingTargetFulfillmentGroupCount(FulfillmentGroupStatusType status, List<Long> siteIds,
			LocalDateTime startDate, LocalDateTime endDate) {
		return fulfillmentTrackingDao.getTrackingTargetFulfillmentGroupCount(status, siteIds, startDate, endDate);
	}

	@Override
	public Integer getTrackingTargetFulfillmentGroupCount(FulfillmentGroupStatusType status, Site siteMarker,
			LocalDateTime startDate, LocalDateTime endDate) {
		if (siteMarker.isAdmin()) {
			return getTrackingTargetFulfillmentGroupCount(status, siteMarker.getSiteShareSiteIds(), startDate, endDate);
		}
		return 0;
	}

	@Override
	public List<FulfillmentGroup> getTrackingTargetFulfillmentGroups(FulfillmentGroupStatusType status,
			List<Long> siteIds, LocalDateTime startDate, LocalDateTime endDate, Integer maxRecords,
			Long lastFulfillmentGroupId) {
		// The page size goes through NumberUtil.getInt with 50 as its default argument, while
		// lastFulfillmentGroupId is passed on as given.
		maxRecords = NumberUtil.getInt(maxRecords, 50);
		return fulfillmentTrackingDao.getTrackingTargetFulfillmentGroups(status, siteIds, startDate, endDate,
				maxRecords, lastFulfillmentGroupId);
	}

	@Override
	public List<FulfillmentGroup> getTrackingTargetFulfillmentGroups(FulfillmentGroupStatusType status,
			Site siteMarker, LocalDateTime startDate, LocalDateTime endDate, Integer maxRecords,
			Long lastFulfillmentGroupId) {
		if (siteMarker.isAdmin()) {
			return getTrackingTargetFulfillmentGroups(status, siteMarker.getSiteShareSiteIds(), startDate, endDate,
					maxRecords, lastFulfillmentGroupId);
		}
		// Non-admin sites get null here rather than an empty list, so callers must check for null.
		return null;
	}

	@Override
	@Transactional("rcmTransactionManager")
	public List<Long> updateStatusAndReturnAffectedById(List<Long> fgIds, FulfillmentGroupStatusType before,
			FulfillmentGroupStatusType after) throws FulfillmentTrackingException {
		// CollectionUtils.isEmpty also treats a null list as empty, so both cases raise
		// NO_TRACKING_TARGET.
		if (CollectionUtils.isEmpty(fgIds)) {
			throw new FulfillmentTrackingException(FulfillmentTrackingErrorType.NO_TRACKING_TARGET);
		}
		if (ObjectUtil.equals(before, after)) {
			throw new FulfillmentTrackingException(FulfillmentTrackingErrorType.STATUSES_ARE_EQUALS);
		}
		// Only the ids the DAO returns for the before status are updated and returned. For
		// example, ids [1, 2, 3] filtered down to [2] update and return just [2]. A null before
		// comes from the overloads that take no before status.
		List<Long> filtered = fulfillmentTrackingDao.getFilteredTrackingTargetFulfillmentGroupIds(fgIds, before);
		// An empty filter result skips the update and is returned as is, with no error.
		if (CollectionUtils.isNotEmpty(filtered)) {
			try {
				fulfillmentTrackingDao.updateTrackingTargetFulfillmentGroups(filtered, after);
			} catch (Exception e) {
				// Any exception from the DAO update is replaced by FAILED_TO_UPDATE carrying the
				// filtered ids, and the original exception is not attached.
				throw new FulfillmentTrackingException(FulfillmentTrackingErrorType.FAILED_TO_UPDATE)
						.withTargets(filtered);
			}
		}
		return filtered;
	}

	@Override
	@Transactional("rcmTransactionManager")
	public List<Long> updateStatusAndReturnAffected(List<FulfillmentGroup> fgs, FulfillmentGroupStatusType before,
			FulfillmentGroupStatusType after) throws FulfillmentTrackingException {
		// Groups are mapped to ids through getClonedId. A null list becomes an empty id list and
		// so ends in NO_TRACKING_TARGET.
		List<Long> fgIds = CollectionUtils.emptyIfNull(fgs).stream().map(FulfillmentGroup::getClonedId)
				.collect(Collectors.toList());
		return updateStatusAndReturnAffectedById(fgIds, before, after);
	}

	@Override
	@Transactional("rcmTransactionManager")
	public List<Long> updateStatusAndReturnAffected(List<FulfillmentGroup> fgs, FulfillmentGroupStatusType after)
			throws FulfillmentTrackingException {
		// Passing null as before leaves it to the DAO filter to decide which groups qualify when
		// no previous status is given.
		return updateStatusAndReturnAffected(fgs, null, after);
	}

	@Override
	@Transactional("rcmTransactionManager")
	public List<Long> updateStatusAndReturnAffectedById(List<Long> fgIds, FulfillmentGroupStatusType after)
			throws FulfillmentTrackingException {
		return updateStatusAndReturnAffectedById(fgIds, null, after);
	}

	@Override
	@Transactional("rcmTransactionManager")
	public void persist(FulfillmentGroupStatusTracking tracking) {
		fulfillmentTrackingDao.persist(tracking);
	}

	@Override
	public FulfillmentGroupStatusTracking create() {
		return fulfillmentTrackingDao.create();
	}

}
