// Stand-in for the framework's class of the same name: carries a handler's result back to the caller.
package org.dalnovan.common.extension;

public class ExtensionResultHolder<T> {

    protected T result;

    public T getResult() {
        return result;
    }

    public void setResult(final T result) {
        this.result = result;
    }

    public ExtensionResultHolder<T> withResult(final T result) {
        this.result = result;
        return this;
    }
}
