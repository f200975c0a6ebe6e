/*
 * Declares data access for tracking fulfillment group status. It covers counting and fetching
 * candidate groups by status, sites and status-change dates, and narrowing given ids to those
 * still in a status. It also covers bulk-updating their status and creating and persisting status
 * tracking records.
 */
package io.lanrara.core.fulfillment.dao;

import java.time.LocalDateTime;
import java.util.List;

import org.dalnovan.core.order.domain.FulfillmentGroup;
import org.dalnovan.core.order.domain.FulfillmentGroupStatusTracking;
import org.dalnovan.core.order.service.type.FulfillmentGroupStatusType;

public interface FulfillmentTrackingDao {

    Integer getTrackingTargetFulfillmentGroupCount(FulfillmentGroupStatusType status, List<Long>
            siteIds, LocalDateTime startDate, LocalDateTime endDate);

    /**
     * lastFulfillmentGroupId and maxRecords page through the candidates a batch at a time.
     */
    List<FulfillmentGroup> getTrackingTargetFulfillmentGroups(FulfillmentGroupStatusType status,
                                                              List<Long> siteIds, LocalDateTime
                                                                      startDate, LocalDateTime endDate
            , Integer maxRecords, Long lastFulfillmentGroupId);

    /**
     * Returns the subset of fgIds whose group still has the before status.
     */
    List<Long> getFilteredTrackingTargetFulfillmentGroupIds(List<Long> fgIds,
                                                            FulfillmentGroupStatusType before);

    void updateTrackingTargetFulfillmentGroups(List<Long> filtered, FulfillmentGroupStatusType
            after);

    void persist(FulfillmentGroupStatusTracking tracking);

    FulfillmentGroupStatusTracking create();
}
