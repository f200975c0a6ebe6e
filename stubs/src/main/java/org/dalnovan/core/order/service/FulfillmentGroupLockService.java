// Stand-in for the framework's class of the same name: locks a fulfillment group while a workflow runs on it.
package org.dalnovan.core.order.service;

public interface FulfillmentGroupLockService {

    /**
     * True when the lock was taken, false when another caller holds it.
     */
    Boolean acquireLock(Long fulfillmentGroupId);

    void releaseLock(Long fulfillmentGroupId);
}
