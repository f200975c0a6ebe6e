package io.lanrara.common.workflow;

import java.util.List;

import org.dalnovan.core.order.service.call.ActivityMessageDTO;

/**
 * A context that collects messages from its activities.
 */
public interface ActivityMessages {

    List<ActivityMessageDTO> getActivityMessages();
}
