/*
 * Marker type for extension handlers of the order statistic service; it adds no methods.
 */
package io.lanrara.core.statistic.service;

import org.dalnovan.common.extension.ExtensionHandler;

public interface OrderStatisticServiceExtensionHandler extends ExtensionHandler {
}
