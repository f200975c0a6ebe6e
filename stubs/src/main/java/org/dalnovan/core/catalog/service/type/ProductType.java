// Stand-in for the framework's class of the same name: the kind of a product.
package org.dalnovan.core.catalog.service.type;

public class ProductType {
}
