// Stand-in for the framework's class of the same name: holds the handlers of one extension point, by priority, and a
// proxy that calls each enabled handler in turn; a hook answers HANDLED when any handler handled it, else NOT_HANDLED.
package org.dalnovan.common.extension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ExtensionManager<T extends ExtensionHandler> {

    protected final Class<T> handlerType;

    protected final List<Registered<T>> handlers = new ArrayList<>();

    protected final T proxy;

    public ExtensionManager(final Class<T> handlerType) {
        this.handlerType = handlerType;
        this.proxy = handlerType.cast(Proxy.newProxyInstance(handlerType.getClassLoader(), new Class<?>[] { handlerType },
                (target, method, args) -> invoke(method, args)));
    }

    public synchronized void registerHandler(final T handler, final int priority) {
        handlers.add(new Registered<>(handler, priority));
        handlers.sort(Comparator.comparingInt(registered -> registered.priority));
    }

    public T getProxy() {
        return proxy;
    }

    protected Object invoke(final Method method, final Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        if (method.getName().equals("isEnabled") && method.getParameterCount() == 0) {
            return true;
        }
        ExtensionResultStatusType status = ExtensionResultStatusType.NOT_HANDLED;
        final List<Registered<T>> current;
        synchronized (this) {
            current = new ArrayList<>(handlers);
        }
        // Every enabled handler runs, even after one answers HANDLED. The framework's class stops
        // at the first HANDLED answer unless its continueOnHandled returns true.
        for (final Registered<T> registered : current) {
            if (!registered.handler.isEnabled()) {
                continue;
            }
            final Object result;
            try {
                result = method.invoke(registered.handler, args);
            } catch (final InvocationTargetException e) {
                throw e.getCause();
            }
            if (result instanceof ExtensionResultStatusType && result != ExtensionResultStatusType.NOT_HANDLED) {
                status = (ExtensionResultStatusType) result;
            }
        }
        return method.getReturnType() == ExtensionResultStatusType.class ? status : null;
    }

    protected static final class Registered<T> {

        final T handler;

        final int priority;

        Registered(final T handler, final int priority) {
            this.handler = handler;
            this.priority = priority;
        }
    }
}
