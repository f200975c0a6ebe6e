// Stand-in for the framework's class of the same name: a product attribute of the catalog.
package org.dalnovan.core.catalog.domain;

public interface ProductAttribute {
}
