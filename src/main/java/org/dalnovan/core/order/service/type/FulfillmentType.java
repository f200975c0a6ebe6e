/*
 * Defines the fulfillment methods an order item can use as EnumType constants, each with a sort
 * order, type code, friendly name, Korean description and message key. Three capability flags
 * describe each method: shippable, cancellable and returnable. PHYSICAL_SHIP and
 * PHYSICAL_PICKUP_OR_SHIP set all three. PHYSICAL_PICKUP is cancellable and returnable but not
 * shippable. BOOKING, GIFT_CARD and DIGITAL set none of them.
 */
package org.dalnovan.core.order.service.type;

import io.lanrara.common.enumeration.EnumType;

public class FulfillmentType extends EnumType<FulfillmentType> {

    /**
     * The three trailing booleans are, in constructor order, shippable, cancellable and
     * returnable.
     */
    public static final FulfillmentType PHYSICAL_SHIP = new FulfillmentType(
            10,
            "PHYSICAL_SHIP",
            "Physical Ship",
            "일반 원격배송(택배, 퀵 등)",
            "global.type.fulfillment.type.shipping",
            true,
            true,
            true
    );

    public static final FulfillmentType PHYSICAL_PICKUP_OR_SHIP = new FulfillmentType(
            20,
            "PHYSICAL_PICKUP_OR_SHIP",
            "Physical Pickup or Ship",
            "원격 배송과 픽업을 모두 지원하는 상품",
            "global.type.fulfillment.type.shiping_pickup",
            true,
            true,
            true
    );

    /**
     * Differs from the two types above only in shippable being false. Code that checks isShippable
     * treats pickup-only items as not needing shipment, yet still allows cancelling and returning
     * them.
     */
    public static final FulfillmentType PHYSICAL_PICKUP = new FulfillmentType(
            30,
            "PHYSICAL_PICKUP",
            "Physical Pickup",
            "매장 픽업 - 교환권 발행",
            "global.type.fulfillment.type.pickup",
            false,
            true,
            true
    );

    /**
     * All three flags are false, as for GIFT_CARD and DIGITAL, so none of these types passes a
     * shippable, cancellable or returnable check.
     */
    public static final FulfillmentType BOOKING = new FulfillmentType(
            40,
            "BOOKING",
            "Booking",
            "영화 예매, 펜션 예매 등 스케쥴과 관련있는 형태. 단, 전시회 예매 처럼 보통 특정 시각에만 갈 수 있는게 아니라 특정 기간 내 어떤 시각에도 갈 수 있는 경우는 PICKUP 이나 DIGITAL로 이용하면 더 쉽게 처리가 가능하다.",
            "global.type.fulfillment.type.booking",
            false,
            false,
            false
    );

    public static final FulfillmentType GIFT_CARD = new FulfillmentType(
            50,
            "GIFT_CARD",
            "GiftCard",
            "무기명 적립금 - 기프트카드 발행",
            "global.type.fulfillment.type.giftcard",
            false,
            false,
            false
    );

    public static final FulfillmentType DIGITAL = new FulfillmentType(
            60,
            "DIGITAL",
            "Digital",
            "디지털 Asset 스트리밍/다운로드",
            "global.type.fulfillment.type.digital",
            false,
            false,
            false
    );

    /**
     * Set only in the constructor and exposed through getters with no setters, so each constant's
     * capabilities stay fixed after class initialization.
     */
    private boolean shippable;

    private boolean cancellable;

    private boolean returnable;

    public FulfillmentType(int order, String type, String friendlyType, String description, String messageKey, boolean shippable, boolean cancellable, boolean returnable) {
        super(order, type, friendlyType, description, messageKey);
        this.shippable = shippable;
        this.cancellable = cancellable;
        this.returnable = returnable;
    }

    public boolean isShippable() {
        return shippable;
    }


    public boolean isCancellable() {
        return cancellable;
    }


    public boolean isReturnable() {
        return returnable;
    }

}
