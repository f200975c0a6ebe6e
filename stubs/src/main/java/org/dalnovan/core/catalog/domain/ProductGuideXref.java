// Stand-in for the framework's class of the same name: the link of a product to a guide.
package org.dalnovan.core.catalog.domain;

public interface ProductGuideXref {
}
