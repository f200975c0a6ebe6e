// Stand-in for the framework's class of the same name: the link of a sku to a media.
package org.dalnovan.core.catalog.domain;

public interface SkuMediaXref {
}
