// Stand-in for the framework's class of the same name: helpers on the request being served.
package org.dalnovan.common.util;

import javax.servlet.http.HttpServletRequest;

import org.dalnovan.common.web.BroadleafRequestContext;

public final class BLCRequestUtils {

    private BLCRequestUtils() {
    }

    /**
     * Stores the value in the session of the request being served, when there is a request.
     */
    public static void setSessionAttributeIfOk(final String name, final Object value) {
        final HttpServletRequest request = BroadleafRequestContext.getBroadleafRequestContext().getRequest();
        if (request != null) {
            request.getSession().setAttribute(name, value);
        }
    }
}
