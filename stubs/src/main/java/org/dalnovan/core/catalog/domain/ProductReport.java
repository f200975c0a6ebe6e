// Stand-in for the framework's class of the same name: a product report of the catalog.
package org.dalnovan.core.catalog.domain;

public interface ProductReport {
}
