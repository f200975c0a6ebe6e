// Stand-in for the framework's class of the same name: a sellable variant of a product.
package org.dalnovan.core.catalog.domain;

import java.io.Serializable;

public interface Sku extends Serializable {

    Long getId();

    String getName();
}
