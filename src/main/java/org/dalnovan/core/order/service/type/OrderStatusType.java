/*
 * Defines the order lifecycle statuses as EnumType constants, each carrying a normallyFinalized
 * flag. The flag is true only for SUBMITTED, CANCELLED and CLAIMED. getNormallyFinalizedTypes
 * gathers the type codes of flagged statuses into a static list the first time it is called. Every
 * later call returns that same list.
 */
package org.dalnovan.core.order.service.type;

import io.lanrara.common.enumeration.EnumType;
import io.lanrara.common.util.EnumTypeUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class OrderStatusType extends EnumType<OrderStatusType> {

    /**
     * Shared cache filled lazily by getNormallyFinalizedTypes. Callers receive this list itself
     * rather than a copy.
     */
    private static final List<String> NORMALLY_FINALIZED_TYPES = new ArrayList<>();

    public static final OrderStatusType SUBMITTED = new OrderStatusType(
            1,
            "SUBMITTED",
            "Submitted",
            "주문 완료",
            "global.type.order.status.type.submitted",
            true
    );

    public static final OrderStatusType CANCELLED = new OrderStatusType(
            2,
            "CANCELLED",
            "Cancelled",
            "취소됨",
            "global.type.order.status.type.cancelled",
            true
    );

    /**
     * CSR_OWNED, IN_PROCESS, CHECKOUT, NAMED and ARCHIVED all pass false, so their type codes
     * never appear in getNormallyFinalizedTypes.
     */
    public static final OrderStatusType CSR_OWNED = new OrderStatusType(
            3,
            "CSR_OWNED",
            "Owned by CSR",
            "관리자 처리 중",
            "global.type.order.status.type.csr.owned",
            false
    );

    public static final OrderStatusType IN_PROCESS = new OrderStatusType(
            4,
            "IN_PROCESS",
            "In Process",
            "장바구니",
            "global.type.order.status.type.in.process",
            false
    );

    public static final OrderStatusType CHECKOUT = new OrderStatusType(
            5,
            "CHECKOUT",
            "Checkout",
            "결제 진행 중",
            "global.type.order.status.type.checkout",
            false
    );

    public static final OrderStatusType NAMED = new OrderStatusType(
            6,
            "NAMED",
            "Named",
            "저장된 주문",
            "global.type.order.status.type.named",
            false
    );

    /**
     * Integer.MAX_VALUE as the order value makes ARCHIVED sort after every other status, including
     * CLAIMED at 10.
     */
    public static final OrderStatusType ARCHIVED = new OrderStatusType(
            Integer.MAX_VALUE,
            "ARCHIVED",
            "Archived",
            "삭제된 주문 - 오류나 기타 여러 사유로 삭제된 주문",
            "global.type.order.status.type.archived",
            false
    );

    /**
     * CLAIMED is the only normally finalized status outside the first two, so it joins SUBMITTED
     * and CANCELLED in the cached list.
     */
    public static final OrderStatusType CLAIMED = new OrderStatusType(
            10,
            "CLAIMED",
            "Claimed",
            "Claim 처리를 위해 만들어진 Cloned Order",
            "global.type.order.status.type.cloned",
            true
    );

    private boolean normallyFinalized;

    public OrderStatusType(int order, String type, String friendlyType, String description, String messageKey, boolean normallyFinalized) {
        super(order, type, friendlyType, description, messageKey);
        this.normallyFinalized = normallyFinalized;
    }

    /**
     * Returns the type strings of all order status types that are normally finalized. The list is built on the
     * first call and reused afterwards.
     */
    public static synchronized List<String> getNormallyFinalizedTypes() {
        // A non-empty list means an earlier call already filled it, so the scan is skipped. The
        // method is synchronized, so two first callers cannot both append and duplicate entries.
        // If no status were flagged, the list would stay empty and be rescanned on each call.
        if (CollectionUtils.isNotEmpty(NORMALLY_FINALIZED_TYPES)) return NORMALLY_FINALIZED_TYPES;

        List<OrderStatusType> types = EnumTypeUtil.getTypes(OrderStatusType.class);

        for (OrderStatusType type : types) {
            // Stores the type code string, not the constant, so the result is, for example,
            // SUBMITTED, CANCELLED and CLAIMED in the order getTypes returns them.
            if (type.isNormallyFinalized()) NORMALLY_FINALIZED_TYPES.add(type.getType());
        }
        return NORMALLY_FINALIZED_TYPES;
    }

    public boolean isNormallyFinalized() {
        return normallyFinalized;
    }

}
