// Stand-in for the framework's class of the same name: base class of extension handlers.
package org.dalnovan.common.extension;

public abstract class AbstractExtensionHandler implements ExtensionHandler {
}
