// Stand-in for the framework's class of the same name: a product sold as a bundle of others.
package org.dalnovan.core.catalog.domain;

public interface ProductBundle {
}
