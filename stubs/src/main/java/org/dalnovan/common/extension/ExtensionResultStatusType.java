// Stand-in for the framework's class of the same name: whether a handler handled a call.
package org.dalnovan.common.extension;

public enum ExtensionResultStatusType {
    HANDLED, NOT_HANDLED
}
