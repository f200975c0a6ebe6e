// Stand-in for the framework's class of the same name: a message that a workflow activity leaves for the order.
package org.dalnovan.core.order.service.call;

import java.io.Serializable;

public class ActivityMessageDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    protected final String message;

    public ActivityMessageDTO(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
