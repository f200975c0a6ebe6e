// Stand-in for the framework's class of the same name: the fulfillment group locks of this host, held in memory.
package org.dalnovan.core.order.service;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

@Service("blFulfillmentGroupLockService")
public class FulfillmentGroupLockServiceImpl implements FulfillmentGroupLockService {

    protected final Set<Long> locked = ConcurrentHashMap.newKeySet();

    @Override
    public Boolean acquireLock(final Long fulfillmentGroupId) {
        return locked.add(fulfillmentGroupId);
    }

    @Override
    public void releaseLock(final Long fulfillmentGroupId) {
        locked.remove(fulfillmentGroupId);
    }
}
