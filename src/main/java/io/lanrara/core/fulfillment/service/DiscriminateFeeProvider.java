package io.lanrara.core.fulfillment.service;

import io.lanrara.core.fulfillment.domain.DiscriminateFee;

import org.dalnovan.core.order.domain.FulfillmentGroup;

/**
 * Decides whether a regional extra fee applies to a fulfillment group; providers run by ascending
 * order.
 */
public interface DiscriminateFeeProvider {

    boolean isAvailable(FulfillmentGroup fulfillmentGroup, DiscriminateFee discriminateFee);

    int getOrder();
}
