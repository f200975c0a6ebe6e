/*
 * Default run context: holds the seed, which activities may replace, and a message list they
 * append to.
 */
package io.lanrara.common.workflow;

import java.util.ArrayList;
import java.util.List;

import org.dalnovan.core.order.service.call.ActivityMessageDTO;

public class DefaultProcessContextImpl<T> implements ProcessContext<T>, ActivityMessages {

    protected T seedData;

    /**
     * Final and created empty, so getActivityMessages never returns null; callers add to this list
     * itself.
     */
    protected final List<ActivityMessageDTO> activityMessages = new ArrayList<>();

    @Override
    public T getSeedData() {
        return seedData;
    }

    @Override
    public void setSeedData(final T seedData) {
        this.seedData = seedData;
    }

    @Override
    public List<ActivityMessageDTO> getActivityMessages() {
        return activityMessages;
    }
}
