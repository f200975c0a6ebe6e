// Stand-in for the framework's class of the same name: the bean blApplicationEventPublisher, which publishes application events.
package org.dalnovan.common.event;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("blApplicationEventPublisher")
public class BroadleafApplicationEventPublisher {

    @Autowired
    protected ApplicationEventPublisher applicationEventPublisher;

    public void publishEvent(final Object event) {
        applicationEventPublisher.publishEvent(event);
    }
}
