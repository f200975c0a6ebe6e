/*
 * Defines the fixed set of fulfillment group statuses as EnumType constants, each with a sort
 * order, type code, friendly name, Korean description and message key. Each status also carries a
 * hasNextProcess flag. The flag is true for every status from REJECTED through COMPLETED and false
 * for ERROR and ARCHIVED. getHasNextProcessTypes filters the types returned by
 * EnumTypeUtil.getTypes on that flag.
 */
package org.dalnovan.core.order.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.EnumTypeUtil;

import java.util.List;
import java.util.stream.Collectors;

public class FulfillmentGroupStatusType extends EnumType<FulfillmentGroupStatusType> {

    /**
     * Order values rise in steps of ten from 10 to 80, so the eight fulfillment statuses sort
     * before COMPLETED at 200. ERROR at 1000 and ARCHIVED at 1100 come last.
     */
    public static final FulfillmentGroupStatusType REJECTED = new FulfillmentGroupStatusType(
            10,
            "REJECTED",
            "Rejected",
            "승인 거절",
            "global.type.fulfillment.group.status.type.rejected",
            true
    );

    public static final FulfillmentGroupStatusType REQUESTED = new FulfillmentGroupStatusType(
            20,
            "REQUESTED",
            "Requested",
            "배송 요청중",
            "global.type.fulfillment.group.status.type.requested",
            true
    );

    public static final FulfillmentGroupStatusType PROCESSING = new FulfillmentGroupStatusType(
            30,
            "PROCESSING",
            "Processing",
            "배송 준비중",
            "global.type.fulfillment.group.status.type.processing",
            true
    );

    public static final FulfillmentGroupStatusType FULFILLED = new FulfillmentGroupStatusType(
            40,
            "FULFILLED",
            "Fulfilled",
            "배송중",
            "global.type.fulfillment.group.status.type.fulfilled",
            true
    );

    public static final FulfillmentGroupStatusType PARTIALLY_FULFILLED = new FulfillmentGroupStatusType(
            50,
            "PARTIALLY_FULFILLED",
            "Partially Fulfilled",
            "일부 배송중",
            "global.type.fulfillment.group.status.type.partially.fulfilled",
            true
    );

    public static final FulfillmentGroupStatusType DELIVERED = new FulfillmentGroupStatusType(
            60,
            "DELIVERED",
            "Delivered",
            "배송 완료",
            "global.type.fulfillment.group.status.type.delivered",
            true
    );

    public static final FulfillmentGroupStatusType PARTIALLY_DELIVERED = new FulfillmentGroupStatusType(
            70,
            "PARTIALLY_DELIVERED",
            "Partially Delivered",
            "일부 배송완료",
            "global.type.fulfillment.group.status.type.partially.delivered",
            true
    );

    public static final FulfillmentGroupStatusType CANCELLED = new FulfillmentGroupStatusType(
            80,
            "CANCELLED",
            "Cancelled",
            "배송 취소",
            "global.type.fulfillment.group.status.type.cancelled",
            true
    );

    public static final FulfillmentGroupStatusType COMPLETED = new FulfillmentGroupStatusType(
            200,
            "COMPLETED",
            "Completed",
            "주문 확정",
            "global.type.fulfillment.group.status.type.completed",
            true
    );

    /**
     * Like ARCHIVED below, ERROR is built with hasNextProcess false, so getHasNextProcessTypes
     * leaves it out.
     */
    public static final FulfillmentGroupStatusType ERROR = new FulfillmentGroupStatusType(
            1000,
            "ERROR",
            "Error",
            "에러",
            "global.type.fulfillment.group.status.type.error",
            false
    );

    public static final FulfillmentGroupStatusType ARCHIVED = new FulfillmentGroupStatusType(
            1100,
            "ARCHIVED",
            "Archived",
            "삭제처리",
            "global.type.fulfillment.group.status.type.archived",
            false
    );

    /**
     * Set only by the six-argument constructor. Instances made with the three-argument constructor
     * keep Java's default of false.
     */
    private boolean hasNextProcess;

    public FulfillmentGroupStatusType(int order, String type, String friendlyType, String description, String messageKey, boolean hasNextProcess) {
        super(order, type, friendlyType, description, messageKey);
        this.hasNextProcess = hasNextProcess;
    }

    /**
     * Passes no description or message key to the superclass and never assigns hasNextProcess, so
     * such an instance reports false from isHasNextProcess.
     */
    public FulfillmentGroupStatusType(int order, String type, String friendlyType) {
        super(order, type, friendlyType);
    }

    /**
     * Builds a new list on every call by filtering whatever EnumTypeUtil.getTypes returns for this
     * class. Among the constants shown, the result holds the nine statuses from REJECTED to
     * COMPLETED, in the order getTypes yields them.
     */
    public static List<FulfillmentGroupStatusType> getHasNextProcessTypes() {
        return EnumTypeUtil.getTypes(FulfillmentGroupStatusType.class).stream().filter(type -> type.hasNextProcess).collect(Collectors.toList());
    }

    public boolean isHasNextProcess() {
        return hasNextProcess;
    }

}
