/*
 * Defines the five view types as EnumType constants, each with an order, a key and a display name.
 * StatisticRequestDTO looks them up by key.
 */
package io.lanrara.core.statistic.service.type;

import io.lanrara.common.enumeration.EnumType;

/**
 * A view of the order statistics; its order is the priority of the provider that gathers it.
 */
public class SummaryViewType extends EnumType<SummaryViewType> {

    public static final SummaryViewType ORDER = new SummaryViewType(1, "ORDER", "Orders");

    public static final SummaryViewType ORDER_DEVICE = new SummaryViewType(2, "ORDER_DEVICE", "Orders by Device");

    public static final SummaryViewType ORDER_PAYMENT = new SummaryViewType(3, "ORDER_PAYMENT", "Orders by Payment");

    /**
     * Both DAO methods for popular order items throw UnsupportedOperationException.
     */
    public static final SummaryViewType POPULAR_ORDER_ITEM = new SummaryViewType(4, "POPULAR_ORDER_ITEM", "Popular Order Items");

    public static final SummaryViewType FULFILLED_ITEM = new SummaryViewType(5, "FULFILLED_ITEM", "Fulfilled Items");

    /**
     * The order, key and display name go to EnumType unchanged.
     */
    public SummaryViewType(final int order, final String type, final String friendlyType) {
        super(order, type, friendlyType);
    }
}
