// Stand-in for the framework's class of the same name: the request being served, bound to the thread by the host.
package org.dalnovan.common.web;

import javax.servlet.http.HttpServletRequest;

import org.dalnovan.common.currency.domain.BroadleafCurrency;

public class BroadleafRequestContext {

    private static final ThreadLocal<BroadleafRequestContext> CONTEXT = ThreadLocal.withInitial(BroadleafRequestContext::new);

    protected HttpServletRequest request;

    protected BroadleafCurrency broadleafCurrency;

    public static BroadleafRequestContext getBroadleafRequestContext() {
        return CONTEXT.get();
    }

    public static void setBroadleafRequestContext(final BroadleafRequestContext context) {
        CONTEXT.set(context);
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(final HttpServletRequest request) {
        this.request = request;
    }

    public BroadleafCurrency getBroadleafCurrency() {
        return broadleafCurrency;
    }

    public void setBroadleafCurrency(final BroadleafCurrency broadleafCurrency) {
        this.broadleafCurrency = broadleafCurrency;
    }
}
